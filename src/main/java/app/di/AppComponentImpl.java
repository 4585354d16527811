/*
 * Builds the app-wide object graph and one injector per screen, eleven in all, that fills an
 * activity's fields from it. The constructor turns the four values held by AppComponentBuilderImpl
 * into providers, most wrapped in DoubleCheck so each yields one cached instance for the life of
 * this component. Order matters in the constructor: each factory captures the provider fields that
 * already hold a value at that moment. For each screen, a provider hands out a new builder. The
 * caller seeds it with the activity and calls build(), and the subcomponent's inject writes
 * module-made objects and the cached objects into the activity. The builders and subcomponents are
 * non-static inner classes, so every screen reads the same outer provider fields, and all screens
 * therefore share one ScanPresenter.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.device.registers.AppModule;
import app.device.registers.ApiServiceFactory;
import app.device.registers.ApplicationFactory;
import app.device.registers.ConfigPageSubcomponent;
import app.device.registers.ControlPageSubcomponent;
import app.device.registers.DownloadFirmwareSubcomponent;
import app.device.registers.ErrorCatalog;
import app.device.registers.ErrorListFactory;
import app.device.registers.ErrorPageSubcomponent;
import app.device.registers.StateControllerFactory;
import app.device.registers.FeederSoftwareUpdateSubcomponent;
import app.device.registers.FirmwareRecoverySubcomponent;
import app.device.registers.FirmwareUpdateSubcomponent;
import app.device.registers.HomePageSubcomponent;
import app.device.registers.IndexFactory;
import app.device.registers.InfoPageSubcomponent;
import app.device.registers.ItemRegistryFactory;
import app.device.registers.RegisterLists;
import app.device.registers.RemoteStoreFactory;
import app.device.registers.RotationErrorListFactory;
import app.device.registers.SensorErrorListFactory;
import app.device.registers.SensorsPageSubcomponent;
import app.device.registers.SettingsPageSubcomponent;
import app.device.registers.SettingsStoreFactory;
import app.device.registers.ScanPresenterFactory;
import app.device.registers.TecErrorListFactory;
import app.device.registers.WifiErrorListFactory;

import app.pcs.api.Calibration;
import app.pcs.api.FeederCallbacks;
import app.pcs.model.Parameter;
import app.pcs.model.Revision;
import app.network.NetworkMonitor;
import app.feeder.state.ItemRegistry;
import app.feeder.state.StateController;
import app.prefs.PreferencesStore;
import app.crypto.ScanPresenter;
import app.settings.prefs.PrefsStore;
import app.navigation.ActivityLauncher;
import app.navigation.factory.NavigationFactory;
import app.control.pages.ControlPageFactory;
import app.firmware.FirmwareAdapter;
import app.firmware.FirmwareItem;
import app.firmware.FirmwareModule;
import app.error.ErrorAdapter;
import app.error.ErrorAdapterFactory;
import app.ui.dialog.ActivityIntents;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.SdoSettingsBuilder;
import app.feeder.firmware.FeederAdapter;
import app.feeder.firmware.FeederSocket;
import app.feeder.firmware.UpdateFactory;
import app.di.sensors.SensorsPageModule;
import app.di.settings.SettingsPageModule;
import app.di.firmware.BatteryLevelChecker;
import app.di.firmware.DialogTexts;
import app.di.firmware.FirmwareRecoveryModule;
import app.di.firmware.FirmwareUpdateModule;
import feeder.core.app.ui.update.steps.reachability.WifeederReachabilityChecker;
import feeder.core.app.ui.update.steps.reachability.HostReachabilityChecker;
import app.upload.UploadSocket;
import feeder.sdk.update.version.FeederSource;
import feeder.sdk.update.download.DownloadStatus;
import feeder.sdk.update.download.UpdateClient;
import app.home.HomePageModule;
import app.core.feeder.view.info.InfoPageFactory;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;
import it.obridex.rojwifeeder.ui.control.ControlPageActivity;
import it.obridex.rojwifeeder.ui.downloadfirmware.DownloadFirmwareActivity;
import it.obridex.rojwifeeder.ui.error.ErrorPageActivity;
import it.obridex.rojwifeeder.ui.feedersoftwareupdate.FeederSoftwareUpdateActivity;
import it.obridex.rojwifeeder.ui.home.HomePageActivity;
import it.obridex.rojwifeeder.ui.info.InfoPageActivity;
import it.obridex.rojwifeeder.ui.sensors.SensorsPageActivity;
import it.obridex.rojwifeeder.ui.settings.SettingsPageActivity;
import it.obridex.rojwifeeder.ui.software.recovery.FirmwareRecoveryActivity;
import it.obridex.rojwifeeder.ui.software.update.FirmwareUpdateActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Each constructor call builds its own DoubleCheck wrappers, so a second AppComponentImpl does not
 * share the cached ScanPresenter, stores or registry of the first.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Each get() returns a new builder rather than a cached one, because a builder keeps state (its
   * module and the seeded activity) for its own build() call; the ten providers below follow the
   * same pattern.
   */
  public Provider<HomePageSubcomponent.Builder> homePageBuilderProvider = new Provider<HomePageSubcomponent.Builder>() {
    @Override
    public HomePageSubcomponent.Builder get() {
      // Being an inner class, the builder and the subcomponent it creates can reach this
      // component's provider fields directly.
      return new HomePageBuilder();
    }
  };

  public Provider<InfoPageSubcomponent.Builder> infoPageBuilderProvider = new Provider<InfoPageSubcomponent.Builder>() {
    @Override
    public InfoPageSubcomponent.Builder get() {
      return new InfoPageBuilder();
    }
  };

  public Provider<SensorsPageSubcomponent.Builder> sensorsPageBuilderProvider = new Provider<SensorsPageSubcomponent.Builder>() {
    @Override
    public SensorsPageSubcomponent.Builder get() {
      return new SensorsPageBuilder();
    }
  };

  public Provider<ControlPageSubcomponent.Builder> controlPageBuilderProvider = new Provider<ControlPageSubcomponent.Builder>() {
    @Override
    public ControlPageSubcomponent.Builder get() {
      return new ControlPageBuilder();
    }
  };

  public Provider<ErrorPageSubcomponent.Builder> errorPageBuilderProvider = new Provider<ErrorPageSubcomponent.Builder>() {
    @Override
    public ErrorPageSubcomponent.Builder get() {
      return new ErrorPageBuilder();
    }
  };

  public Provider<SettingsPageSubcomponent.Builder> settingsPageBuilderProvider = new Provider<SettingsPageSubcomponent.Builder>() {
    @Override
    public SettingsPageSubcomponent.Builder get() {
      return new SettingsPageBuilder();
    }
  };

  public Provider<ConfigPageSubcomponent.Builder> configPageBuilderProvider = new Provider<ConfigPageSubcomponent.Builder>() {
    @Override
    public ConfigPageSubcomponent.Builder get() {
      return new ConfigPageBuilder();
    }
  };

  public Provider<FirmwareRecoverySubcomponent.Builder> firmwareRecoveryBuilderProvider = new Provider<FirmwareRecoverySubcomponent.Builder>() {
    @Override
    public FirmwareRecoverySubcomponent.Builder get() {
      return new FirmwareRecoveryBuilder();
    }
  };

  public Provider<FirmwareUpdateSubcomponent.Builder> firmwareUpdateBuilderProvider = new Provider<FirmwareUpdateSubcomponent.Builder>() {
    @Override
    public FirmwareUpdateSubcomponent.Builder get() {
      return new FirmwareUpdateBuilder();
    }
  };

  /**
   * The download screen's builder defaults to FirmwareModule when no module was set, as every
   * builder here does with its own module type.
   */
  public Provider<DownloadFirmwareSubcomponent.Builder> downloadFirmwareBuilderProvider = new Provider<DownloadFirmwareSubcomponent.Builder>() {
    @Override
    public DownloadFirmwareSubcomponent.Builder get() {
      return new DownloadFirmwareBuilder();
    }
  };

  public Provider<FeederSoftwareUpdateSubcomponent.Builder> feederSoftwareUpdateBuilderProvider = new Provider<FeederSoftwareUpdateSubcomponent.Builder>() {
    @Override
    public FeederSoftwareUpdateSubcomponent.Builder get() {
      return new FeederSoftwareUpdateBuilder();
    }
  };

  /**
   * Register lists taken from the builder as-is; screen injectors pass it to the RegisterProviders
   * and ErrorListFactory static helpers, and the sensors screen calls its getters directly, so
   * every screen reads this one object.
   */
  public RegisterLists appComponentContext;

  /**
   * DoubleCheck-wrapped, so the FeederCallbacks is made on the first get() and reused after; in
   * this class only the ScanPresenter factory consumes it.
   */
  public Provider<FeederCallbacks> apiServiceProvider;

  /**
   * A plain instance wrapper, not DoubleCheck: it always returns the Application given to the
   * builder, so caching would add nothing.
   */
  public Provider<Application> applicationProvider;

  /**
   * The four catalog-based list factories are kept only to be handed to ItemRegistryFactory; the
   * error screen calls their static provide methods with errorCatalog instead of using these
   * instances.
   */
  public RotationErrorListFactory rotationErrorListFactory;

  public SensorErrorListFactory sensorErrorListFactory;

  public TecErrorListFactory tecErrorListFactory;

  public WifiErrorListFactory wifiErrorListFactory;

  /**
   * Built from the register lists rather than the catalog; it feeds both ItemRegistryFactory and
   * IndexFactory, while the screens use its static provideErrorList with appComponentContext.
   */
  public ErrorListFactory errorListFactory;

  /**
   * Built once and passed to both the StateController and ScanPresenter factories; since
   * DoubleCheck caches its result, any get() on it returns that one ItemRegistry.
   */
  public Provider<ItemRegistry> itemRegistryProvider;

  /**
   * A single cached map of Parameter values keyed by String, consumed only by the StateController
   * factory.
   */
  public Provider<HashMap<String, Parameter>> cacheMapProvider;

  /**
   * StateController built once from the item registry and the map above; only the ScanPresenter
   * factory takes it here.
   */
  public Provider<StateController> cacheProvider;

  /**
   * The ScanPresenter that every screen receives under its own field name (presenter, worker,
   * feederManager, deviceConnection, firmwareChecker, settings, errorWorker); being
   * DoubleCheck-wrapped, all of these are one object for the life of this component.
   */
  public Provider<ScanPresenter> sharedDataProvider;

  /**
   * Context obtained from the Application through ApplicationFactory; both stores below are built
   * from it, and most screens wrap it in a new ActivityIntents on each inject.
   */
  public Provider<Context> contextProvider;

  /**
   * PreferencesStore built once from the context; only the feeder software update and home screens
   * receive it.
   */
  public Provider<PreferencesStore> settingsStoreProvider;

  /**
   * The catalog from the builder, kept so the error screen can call the four static error-list
   * helpers each time it injects.
   */
  public ErrorCatalog errorCatalog;

  /**
   * PrefsStore built once from the context; only the download and feeder software update screens
   * receive it.
   */
  public Provider<PrefsStore> appStoreProvider;

  /**
   * Builder fields are read once, by reference: reassigning a builder field afterwards has no
   * effect here, though changes made inside the referenced objects are seen.
   */
  public AppComponentImpl(AppComponentBuilderImpl builder) {
    this.appComponentContext = builder.registerLists;
    // Nothing is created yet; DoubleCheck defers the factory until the first get(), which for this
    // provider comes from the ScanPresenter factory.
    this.apiServiceProvider = DoubleCheck.provider(new ApiServiceFactory(builder.appModule));
    // Fails fast with a NullPointerException reading "instance cannot be null" when no Application
    // was set; registerLists, appModule and errorCatalog get no such check here.
    Preconditions.checkNotNull(builder.application, "instance cannot be null");
    // Must precede the ScanPresenter and ApplicationFactory lines; they capture this field's
    // current value when constructed, so moved below them they would receive null.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // These four take only the catalog and none reads another, so their order among themselves is
    // free.
    this.rotationErrorListFactory = new RotationErrorListFactory(builder.errorCatalog);
    this.sensorErrorListFactory = new SensorErrorListFactory(builder.errorCatalog);
    this.tecErrorListFactory = new TecErrorListFactory(builder.errorCatalog);
    this.wifiErrorListFactory = new WifiErrorListFactory(builder.errorCatalog);
    // Unlike the four above it is built from the register lists, and it is the only one of the
    // five also given to IndexFactory.
    this.errorListFactory = new ErrorListFactory(builder.registerLists);
    // All five list factories must exist before this line, because ItemRegistryFactory takes
    // them as arguments. The resulting itemRegistryProvider must in turn exist before the cache
    // and status repositories below.
    this.itemRegistryProvider = DoubleCheck.provider(new ItemRegistryFactory(builder.appModule, rotationErrorListFactory, sensorErrorListFactory, tecErrorListFactory, wifiErrorListFactory, errorListFactory));
    // Depends only on errorListFactory, but it must come before the StateController line, which
    // captures it.
    this.cacheMapProvider = DoubleCheck.provider(new IndexFactory(builder.appModule, errorListFactory));
    // Both providers passed here are read by value when this line runs, so they must already be
    // assigned; swapping this line above them would hand the factory a null provider.
    this.cacheProvider = DoubleCheck.provider(new StateControllerFactory(builder.appModule, itemRegistryProvider, cacheMapProvider));
    // Needs four providers, all assigned above: the API service, the application, the
    // StateController and the item registry.
    this.sharedDataProvider = DoubleCheck.provider(new ScanPresenterFactory(builder.appModule, apiServiceProvider, applicationProvider, cacheProvider, itemRegistryProvider));
    // Must precede both store lines, since each takes contextProvider as an argument.
    this.contextProvider = DoubleCheck.provider(new ApplicationFactory(builder.appModule, applicationProvider));
    this.settingsStoreProvider = DoubleCheck.provider(new SettingsStoreFactory(builder.appModule, contextProvider));
    // Assigned late, but it is read only inside inject calls, which run after construction, so its
    // position here is free.
    this.errorCatalog = builder.errorCatalog;
    // Built from the same Context provider as the PreferencesStore but through a different factory
    // and type, so the two stores are separate objects.
    this.appStoreProvider = DoubleCheck.provider(new RemoteStoreFactory(builder.appModule, contextProvider));
  }

  /**
   * Holds the four inputs the component constructor reads; of these, the constructor checks only
   * application for null.
   */
  public static final class AppComponentBuilderImpl implements AppComponent.Builder {
    public RegisterLists registerLists;

    public AppModule appModule;

    public ErrorCatalog errorCatalog;

    public Application application;
  }

  /**
   * Injects the firmware download screen. The module and seeded activity come from the builder
   * once, and each inject calls the module again while taking the store and ScanPresenter from the
   * component's cached providers.
   */
  public final class DownloadFirmwareSubcomponentImpl implements DownloadFirmwareSubcomponent {
    public FirmwareModule downloadFirmwareModule;

    public DownloadFirmwareActivity downloadFirmwareActivity;

    public DownloadFirmwareSubcomponentImpl(AppComponentImpl.DownloadFirmwareBuilder builder) {
      this.downloadFirmwareModule = builder.module;
      this.downloadFirmwareActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      DownloadFirmwareActivity activity = (DownloadFirmwareActivity) instance;
      FirmwareAdapter feederAdapter = downloadFirmwareModule.createAdapter(downloadFirmwareActivity);
      // A null module result throws NullPointerException with this message, leaving the activity
      // partly injected because the earlier fields are already set; the same holds after every
      // check below.
      Preconditions.checkNotNull(feederAdapter, "Cannot return null from a non-@Nullable @Provides method");
      activity.feederAdapter = feederAdapter;
      List<FirmwareItem> feeders = downloadFirmwareModule.createFirmwareItems(downloadFirmwareActivity);
      Preconditions.checkNotNull(feeders, "Cannot return null from a non-@Nullable @Provides method");
      activity.feeders = feeders;
      UpdateClient firmwareLoader = downloadFirmwareModule.createUpdateClient(downloadFirmwareActivity);
      Preconditions.checkNotNull(firmwareLoader, "Cannot return null from a non-@Nullable @Provides method");
      activity.firmwareLoader = firmwareLoader;
      // The server URL takes no activity argument, unlike the other module calls here.
      URL serverUrl = downloadFirmwareModule.getUpdateUrl();
      Preconditions.checkNotNull(serverUrl, "Cannot return null from a non-@Nullable @Provides method");
      activity.serverUrl = serverUrl;
      // Cached objects: repeated injections of this screen, and the other screens, get the same
      // PrefsStore and ScanPresenter.
      activity.firmwareStore = appStoreProvider.get();
      activity.settings = sharedDataProvider.get();
      DialogBuilder dialogs = downloadFirmwareModule.createDialogBuilder(downloadFirmwareActivity);
      Preconditions.checkNotNull(dialogs, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogs = dialogs;
    }
  }

  /**
   * Collects a module and one activity for a DownloadFirmwareSubcomponentImpl; seedInstance must
   * run before build(), or build() throws.
   */
  public final class DownloadFirmwareBuilder extends DownloadFirmwareSubcomponent.Builder {
    public FirmwareModule module;

    public DownloadFirmwareActivity activity;

    @Override
    public AndroidInjector build() {
      // A missing module is replaced with a default one, so callers only need to seed the
      // activity.
      if (module == null) {
        this.module = new FirmwareModule();
      }
      // An unseeded activity is rejected with an IllegalStateException naming the activity's
      // canonical class.
      if (activity == null) {
        throw new IllegalStateException(DownloadFirmwareActivity.class.getCanonicalName() + " must be set");
      }
      // Each build() call returns a new subcomponent; calling it twice gives two that share this
      // builder's module and activity.
      return new DownloadFirmwareSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      // The cast throws ClassCastException for any other type; null passes the cast and is
      // rejected on the next line.
      DownloadFirmwareActivity activity = (DownloadFirmwareActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      // Overwrites any earlier seed, so the last activity seeded before build() is the one used.
      this.activity = activity;
    }
  }

  /**
   * Injects the feeder software update screen; it gets the PrefsStore like the download screen
   * and, like the home screen, the PreferencesStore as well.
   */
  public final class FeederSoftwareUpdateSubcomponentImpl implements FeederSoftwareUpdateSubcomponent {
    public UpdateFactory feederSoftwareUpdateModule;

    public FeederSoftwareUpdateActivity feederSoftwareUpdateActivity;

    public FeederSoftwareUpdateSubcomponentImpl(
        AppComponentImpl.FeederSoftwareUpdateBuilder builder) {
      this.feederSoftwareUpdateModule = builder.module;
      this.feederSoftwareUpdateActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      FeederSoftwareUpdateActivity activity = (FeederSoftwareUpdateActivity) instance;
      // Device-info registers come from RegisterProviders rather than the module, so this list
      // does not depend on UpdateFactory.
      activity.feederTypes = RegisterProviders.deviceInfoRegisters(appComponentContext);
      activity.feederManager = sharedDataProvider.get();
      activity.fileStorage = appStoreProvider.get();
      FeederAdapter feederAdapter = feederSoftwareUpdateModule.createAdapter(feederSoftwareUpdateActivity);
      Preconditions.checkNotNull(feederAdapter, "Cannot return null from a non-@Nullable @Provides method");
      activity.feederAdapter = feederAdapter;
      DialogBuilder dialogFactory = feederSoftwareUpdateModule.createDialogBuilder(feederSoftwareUpdateActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogFactory = dialogFactory;
      // The socket and the error-message map are made without the activity, unlike the adapter and
      // dialog builder above.
      FeederSocket uploader = feederSoftwareUpdateModule.createSocket();
      Preconditions.checkNotNull(uploader, "Cannot return null from a non-@Nullable @Provides method");
      activity.uploader = uploader;
      // Error texts are keyed by Integer codes.
      Map<Integer, DialogTexts> errorMessages = feederSoftwareUpdateModule.getErrorMessages();
      Preconditions.checkNotNull(errorMessages, "Cannot return null from a non-@Nullable @Provides method");
      activity.errorMessages = errorMessages;
      // Set last; if any earlier null check throws, preferences stays unset.
      activity.preferences = settingsStoreProvider.get();
    }
  }

  public final class FeederSoftwareUpdateBuilder extends FeederSoftwareUpdateSubcomponent.Builder {
    public UpdateFactory module;

    public FeederSoftwareUpdateActivity activity;

    @Override
    public AndroidInjector build() {
      // UpdateFactory serves as this screen's module and is defaulted when none was set.
      if (module == null) {
        this.module = new UpdateFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(FeederSoftwareUpdateActivity.class.getCanonicalName() + " must be set");
      }
      return new FeederSoftwareUpdateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      // Same seeding rule as the other builders: wrong type fails the cast, null throws
      // NullPointerException.
      FeederSoftwareUpdateActivity activity = (FeederSoftwareUpdateActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the firmware recovery screen with a download client, battery checker, network monitor,
   * two reachability checkers, an upload socket and two error-text maps, all from
   * FirmwareRecoveryModule.
   */
  public final class FirmwareRecoverySubcomponentImpl implements FirmwareRecoverySubcomponent {
    public FirmwareRecoveryModule firmwareRecoveryModule;

    public FirmwareRecoveryActivity firmwareRecoveryActivity;

    public FirmwareRecoverySubcomponentImpl(AppComponentImpl.FirmwareRecoveryBuilder builder) {
      this.firmwareRecoveryModule = builder.module;
      this.firmwareRecoveryActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      FirmwareRecoveryActivity activity = (FirmwareRecoveryActivity) instance;
      // Assigned before any module call, so it is set even if a later null check throws.
      activity.deviceConnection = sharedDataProvider.get();
      UpdateClient firmwareDownloader = firmwareRecoveryModule.createUpdateClient(firmwareRecoveryActivity);
      Preconditions.checkNotNull(firmwareDownloader, "Cannot return null from a non-@Nullable @Provides method");
      activity.firmwareDownloader = firmwareDownloader;
      // Calls sharedDataProvider.get() again; DoubleCheck returns the same ScanPresenter as above,
      // so the battery checker and the activity share one instance.
      BatteryLevelChecker batteryChecker = firmwareRecoveryModule.createBatteryChecker(firmwareRecoveryActivity, sharedDataProvider.get());
      Preconditions.checkNotNull(batteryChecker, "Cannot return null from a non-@Nullable @Provides method");
      activity.batteryChecker = batteryChecker;
      // Made without the activity or any other argument.
      NetworkMonitor pcsClient = firmwareRecoveryModule.createNetworkMonitor();
      Preconditions.checkNotNull(pcsClient, "Cannot return null from a non-@Nullable @Provides method");
      activity.pcsClient = pcsClient;
      // The host checker is stored as downloadStepHandler, and the Wifeeder checker below as
      // uploadStepHandler.
      HostReachabilityChecker downloadStepHandler = firmwareRecoveryModule.createGoogleReachabilityChecker(firmwareRecoveryActivity);
      Preconditions.checkNotNull(downloadStepHandler, "Cannot return null from a non-@Nullable @Provides method");
      activity.downloadStepHandler = downloadStepHandler;
      WifeederReachabilityChecker uploadStepHandler = firmwareRecoveryModule.createWifeederReachabilityChecker(firmwareRecoveryActivity);
      Preconditions.checkNotNull(uploadStepHandler, "Cannot return null from a non-@Nullable @Provides method");
      activity.uploadStepHandler = uploadStepHandler;
      DialogBuilder dialogFactory = firmwareRecoveryModule.createDialogBuilder(firmwareRecoveryActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogFactory = dialogFactory;
      // Download errors are keyed by DownloadStatus.DownloadError and server errors below by
      // Integer codes, so each source is looked up with its own key type.
      Map<DownloadStatus.DownloadError, DialogTexts> downloadErrorMessages = firmwareRecoveryModule.getDownloadErrorMessages();
      Preconditions.checkNotNull(downloadErrorMessages, "Cannot return null from a non-@Nullable @Provides method");
      activity.downloadErrorMessages = downloadErrorMessages;
      // Made without the activity, whereas the firmware update screen's module is given it.
      UploadSocket uploader = firmwareRecoveryModule.createWebSocketClient();
      Preconditions.checkNotNull(uploader, "Cannot return null from a non-@Nullable @Provides method");
      activity.uploader = uploader;
      Map<Integer, DialogTexts> serverErrorMessages = firmwareRecoveryModule.getServerErrorMessages();
      Preconditions.checkNotNull(serverErrorMessages, "Cannot return null from a non-@Nullable @Provides method");
      activity.serverErrorMessages = serverErrorMessages;
    }
  }

  /**
   * Defaults to a new FirmwareRecoveryModule and requires a seeded FirmwareRecoveryActivity.
   */
  public final class FirmwareRecoveryBuilder extends FirmwareRecoverySubcomponent.Builder {
    public FirmwareRecoveryModule module;

    public FirmwareRecoveryActivity activity;

    @Override
    public AndroidInjector build() {
      if (module == null) {
        this.module = new FirmwareRecoveryModule();
      }
      if (activity == null) {
        throw new IllegalStateException(FirmwareRecoveryActivity.class.getCanonicalName() + " must be set");
      }
      return new FirmwareRecoverySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      FirmwareRecoveryActivity activity = (FirmwareRecoveryActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the firmware update screen; it follows the recovery screen's shape but adds a version
   * source built from the ScanPresenter and an update server URL, and its socket is made with the
   * activity.
   */
  public final class FirmwareUpdateSubcomponentImpl implements FirmwareUpdateSubcomponent {
    public FirmwareUpdateModule firmwareUpdateModule;

    public FirmwareUpdateActivity firmwareUpdateActivity;

    public FirmwareUpdateSubcomponentImpl(AppComponentImpl.FirmwareUpdateBuilder builder) {
      this.firmwareUpdateModule = builder.module;
      this.firmwareUpdateActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      FirmwareUpdateActivity activity = (FirmwareUpdateActivity) instance;
      // The version source is built from the cached ScanPresenter, and the next line stores that
      // same instance as firmwareChecker.
      FeederSource<Revision> versionRepository = firmwareUpdateModule.createFeederSource(sharedDataProvider.get());
      Preconditions.checkNotNull(versionRepository, "Cannot return null from a non-@Nullable @Provides method");
      activity.versionRepository = versionRepository;
      activity.firmwareChecker = sharedDataProvider.get();
      UpdateClient downloader = firmwareUpdateModule.createUpdateClient(firmwareUpdateActivity);
      Preconditions.checkNotNull(downloader, "Cannot return null from a non-@Nullable @Provides method");
      activity.downloader = downloader;
      // Another get() on the same DoubleCheck provider, so the battery checker sees the same
      // ScanPresenter as the version source.
      BatteryLevelChecker batteryMonitor = firmwareUpdateModule.createBatteryChecker(firmwareUpdateActivity, sharedDataProvider.get());
      Preconditions.checkNotNull(batteryMonitor, "Cannot return null from a non-@Nullable @Provides method");
      activity.batteryMonitor = batteryMonitor;
      NetworkMonitor connectionManager = firmwareUpdateModule.createNetworkMonitor();
      Preconditions.checkNotNull(connectionManager, "Cannot return null from a non-@Nullable @Provides method");
      activity.connectionManager = connectionManager;
      HostReachabilityChecker onlineUpdateTask = firmwareUpdateModule.createGoogleReachabilityChecker(firmwareUpdateActivity);
      Preconditions.checkNotNull(onlineUpdateTask, "Cannot return null from a non-@Nullable @Provides method");
      activity.onlineUpdateTask = onlineUpdateTask;
      WifeederReachabilityChecker offlineUpdateTask = firmwareUpdateModule.createWifeederReachabilityChecker(firmwareUpdateActivity);
      Preconditions.checkNotNull(offlineUpdateTask, "Cannot return null from a non-@Nullable @Provides method");
      activity.offlineUpdateTask = offlineUpdateTask;
      DialogBuilder dialogFactory = firmwareUpdateModule.createDialogBuilder(firmwareUpdateActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogFactory = dialogFactory;
      Map<DownloadStatus.DownloadError, DialogTexts> errorDialogs = firmwareUpdateModule.getDownloadErrorMessages();
      Preconditions.checkNotNull(errorDialogs, "Cannot return null from a non-@Nullable @Provides method");
      activity.errorDialogs = errorDialogs;
      // Here the socket is created with the activity, unlike in recovery.
      UploadSocket updateService = firmwareUpdateModule.createWebSocketClient(firmwareUpdateActivity);
      Preconditions.checkNotNull(updateService, "Cannot return null from a non-@Nullable @Provides method");
      activity.updateService = updateService;
      Map<Integer, DialogTexts> serverErrorDialogs = firmwareUpdateModule.getServerErrorMessages();
      Preconditions.checkNotNull(serverErrorDialogs, "Cannot return null from a non-@Nullable @Provides method");
      activity.serverErrorDialogs = serverErrorDialogs;
      // The update URL comes last; a null from any earlier module call leaves it unset.
      URL updateUrl = firmwareUpdateModule.getUpdateServerUrl();
      Preconditions.checkNotNull(updateUrl, "Cannot return null from a non-@Nullable @Provides method");
      activity.updateUrl = updateUrl;
    }
  }

  public final class FirmwareUpdateBuilder extends FirmwareUpdateSubcomponent.Builder {
    public FirmwareUpdateModule module;

    public FirmwareUpdateActivity activity;

    @Override
    public AndroidInjector build() {
      // FirmwareUpdateModule is defaulted when not set; the activity must be seeded first.
      if (module == null) {
        this.module = new FirmwareUpdateModule();
      }
      if (activity == null) {
        throw new IllegalStateException(FirmwareUpdateActivity.class.getCanonicalName() + " must be set");
      }
      return new FirmwareUpdateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      FirmwareUpdateActivity activity = (FirmwareUpdateActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the config screen with the ScanPresenter, a dialog builder and a launcher, all through
   * NavigationFactory except the ScanPresenter.
   */
  public final class ConfigPageSubcomponentImpl implements ConfigPageSubcomponent {
    public NavigationFactory configPageModule;

    public ConfigPageActivity configPageActivity;

    public ConfigPageSubcomponentImpl(AppComponentImpl.ConfigPageBuilder builder) {
      this.configPageModule = builder.module;
      this.configPageActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      ConfigPageActivity activity = (ConfigPageActivity) instance;
      activity.presenter = sharedDataProvider.get();
      DialogBuilder dialogFactory = configPageModule.createDialogBuilder(configPageActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogs = dialogFactory;
      // A new ActivityIntents is created on every inject, wrapping the cached application Context.
      ActivityLauncher navigator = configPageModule.createActivityLauncher(configPageActivity, new ActivityIntents(contextProvider.get()));
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
      activity.launcher = navigator;
    }
  }

  public final class ConfigPageBuilder extends ConfigPageSubcomponent.Builder {
    public NavigationFactory module;

    public ConfigPageActivity activity;

    @Override
    public AndroidInjector build() {
      // NavigationFactory is this screen's module and is defaulted when none was set.
      if (module == null) {
        this.module = new NavigationFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(ConfigPageActivity.class.getCanonicalName() + " must be set");
      }
      return new ConfigPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      ConfigPageActivity activity = (ConfigPageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the control screen: ControlPageFactory picks three Parameters out of the setting
   * registers and builds a calibration and a settings builder.
   */
  public final class ControlPageSubcomponentImpl implements ControlPageSubcomponent {
    public ControlPageFactory controlPageModule;

    public ControlPageActivity controlPageActivity;

    public ControlPageSubcomponentImpl(AppComponentImpl.ControlPageBuilder builder) {
      this.controlPageModule = builder.module;
      this.controlPageActivity = builder.activity;
    }

    /**
     * Looks up the yarn speed Parameter in the setting registers and rejects null; inject stores
     * it as offsetParameter.
     */
    public final Parameter getControlPageData() {
      Parameter yarnSpeed = controlPageModule.findYarnSpeed(RegisterProviders.settingRegisters(appComponentContext));
      Preconditions.checkNotNull(yarnSpeed, "Cannot return null from a non-@Nullable @Provides method");
      return yarnSpeed;
    }

    @Override
    public void inject(Object instance) {
      ControlPageActivity activity = (ControlPageActivity) instance;
      activity.presenter = sharedDataProvider.get();
      // settingRegisters is evaluated six times per inject: here, once in each of the two
      // getControlPageData calls, and for the three module calls below.
      activity.parameters = RegisterProviders.settingRegisters(appComponentContext);
      // extraParameters comes from provideErrorList, the same helper the error, sensors, info and
      // home screens use.
      activity.extraParameters = ErrorListFactory.provideErrorList(appComponentContext);
      activity.offsetParameter = getControlPageData();
      Parameter feederSize = controlPageModule.findFeederSize(RegisterProviders.settingRegisters(appComponentContext));
      Preconditions.checkNotNull(feederSize, "Cannot return null from a non-@Nullable @Provides method");
      // The feeder size lookup is stored as scaleParameter, and the Tec software version below as
      // modeParameter.
      activity.scaleParameter = feederSize;
      Parameter tecSoftwareVersion = controlPageModule.findTecSoftwareVersion(RegisterProviders.settingRegisters(appComponentContext));
      Preconditions.checkNotNull(tecSoftwareVersion, "Cannot return null from a non-@Nullable @Provides method");
      activity.modeParameter = tecSoftwareVersion;
      // The calibration is built from a second getControlPageData() call, not from the Parameter
      // stored into offsetParameter a few lines earlier.
      Calibration calibration = controlPageModule.createSdo(getControlPageData());
      Preconditions.checkNotNull(calibration, "Cannot return null from a non-@Nullable @Provides method");
      activity.calibration = calibration;
      // The settings builder takes the setting registers and the cached ScanPresenter.
      SdoSettingsBuilder sdoSettingsBuilder = controlPageModule.createSettingsBuilder(RegisterProviders.settingRegisters(appComponentContext), sharedDataProvider.get());
      Preconditions.checkNotNull(sdoSettingsBuilder, "Cannot return null from a non-@Nullable @Provides method");
      activity.settingsBuilder = sdoSettingsBuilder;
      DialogBuilder dialogFactory = controlPageModule.createDialogBuilder(controlPageActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogs = dialogFactory;
      // The launcher gets a new ActivityIntents over the application Context, as on the config
      // screen.
      ActivityLauncher navigator = controlPageModule.createActivityLauncher(controlPageActivity, new ActivityIntents(contextProvider.get()));
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
      activity.launcher = navigator;
    }
  }

  public final class ControlPageBuilder extends ControlPageSubcomponent.Builder {
    public ControlPageFactory module;

    public ControlPageActivity activity;

    @Override
    public AndroidInjector build() {
      // ControlPageFactory is defaulted when not set.
      if (module == null) {
        this.module = new ControlPageFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(ControlPageActivity.class.getCanonicalName() + " must be set");
      }
      return new ControlPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      ControlPageActivity activity = (ControlPageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Keeps only the module: the builder checks that an activity was seeded but does not pass it on,
   * because no module call here needs it.
   */
  public final class ErrorPageSubcomponentImpl implements ErrorPageSubcomponent {
    public ErrorAdapterFactory errorPageModule;

    public ErrorPageSubcomponentImpl(AppComponentImpl.ErrorPageBuilder builder) {
      this.errorPageModule = builder.module;
    }

    @Override
    public void inject(Object instance) {
      ErrorPageActivity activity = (ErrorPageActivity) instance;
      activity.errorWorker = sharedDataProvider.get();
      activity.errors = ErrorListFactory.provideErrorList(appComponentContext);
      // createAdapter takes no arguments, so this screen's objects do not depend on which activity
      // was seeded.
      ErrorAdapter errorAdapter = errorPageModule.createAdapter();
      Preconditions.checkNotNull(errorAdapter, "Cannot return null from a non-@Nullable @Provides method");
      activity.errorAdapter = errorAdapter;
      // Each list comes from a static helper called with the catalog, not from the factory
      // instances the component holds; rotation maps to blockingErrors, sensor to warningErrors,
      // Tec to heavyErrors and Wifi to appErrors.
      activity.blockingErrors = RotationErrorListFactory.provideRotationErrors(errorCatalog);
      activity.warningErrors = SensorErrorListFactory.provideSensorErrors(errorCatalog);
      activity.heavyErrors = TecErrorListFactory.provideTecErrors(errorCatalog);
      activity.appErrors = WifiErrorListFactory.provideWifiErrors(errorCatalog);
    }
  }

  public final class ErrorPageBuilder extends ErrorPageSubcomponent.Builder {
    public ErrorAdapterFactory module;

    /**
     * Used only for the must-be-set check in build().
     */
    public ErrorPageActivity activity;

    @Override
    public AndroidInjector build() {
      if (module == null) {
        this.module = new ErrorAdapterFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(ErrorPageActivity.class.getCanonicalName() + " must be set");
      }
      return new ErrorPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      ErrorPageActivity activity = (ErrorPageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the settings screen from the speed registers, with the cached ScanPresenter, a
   * settings builder, dialogs and a launcher.
   */
  public final class SettingsPageSubcomponentImpl implements SettingsPageSubcomponent {
    public SettingsPageModule settingsPageModule;

    public SettingsPageActivity settingsPageActivity;

    public SettingsPageSubcomponentImpl(AppComponentImpl.SettingsPageBuilder builder) {
      this.settingsPageModule = builder.module;
      this.settingsPageActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      SettingsPageActivity activity = (SettingsPageActivity) instance;
      activity.worker = sharedDataProvider.get();
      // speedRegisters is read twice per inject: once for the activity and once for the settings
      // builder.
      activity.parameters = RegisterProviders.speedRegisters(appComponentContext);
      SdoSettingsBuilder valueFactory = settingsPageModule.createSettingsBuilder(RegisterProviders.speedRegisters(appComponentContext), sharedDataProvider.get());
      Preconditions.checkNotNull(valueFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.valueFactory = valueFactory;
      DialogBuilder dialogFactory = settingsPageModule.createDialogBuilder(settingsPageActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogFactory = dialogFactory;
      // The launcher is stored in a field named errorHandler.
      ActivityLauncher errorHandler = settingsPageModule.createActivityLauncher(settingsPageActivity, new ActivityIntents(contextProvider.get()));
      Preconditions.checkNotNull(errorHandler, "Cannot return null from a non-@Nullable @Provides method");
      activity.errorHandler = errorHandler;
    }
  }

  public final class SettingsPageBuilder extends SettingsPageSubcomponent.Builder {
    public SettingsPageModule module;

    public SettingsPageActivity activity;

    @Override
    public AndroidInjector build() {
      // SettingsPageModule is defaulted when not set.
      if (module == null) {
        this.module = new SettingsPageModule();
      }
      if (activity == null) {
        throw new IllegalStateException(SettingsPageActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      SettingsPageActivity activity = (SettingsPageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the sensors screen with a filtered sensor list, the error list, the cached
   * ScanPresenter, dialogs, a settings builder and a launcher.
   */
  public final class SensorsPageSubcomponentImpl implements SensorsPageSubcomponent {
    public SensorsPageModule sensorsPageModule;

    public SensorsPageActivity sensorsPageActivity;

    public SensorsPageSubcomponentImpl(AppComponentImpl.SensorsPageBuilder builder) {
      this.sensorsPageModule = builder.module;
      this.sensorsPageActivity = builder.activity;
    }

    /**
     * Gets the photo, mech and general sensor register lists, null-checking each, then has
     * SensorsPageModule filter them with the cached ScanPresenter; the filtered result must also
     * be non-null.
     */
    public final ArrayList<Parameter> getSensorParameters() {
      ArrayList<Parameter> photoSensorRegisters = appComponentContext.getPhotoSensorRegisters();
      Preconditions.checkNotNull(photoSensorRegisters, "Cannot return null from a non-@Nullable @Provides method");
      ArrayList<Parameter> mechSensorRegisters = appComponentContext.getMechSensorRegisters();
      Preconditions.checkNotNull(mechSensorRegisters, "Cannot return null from a non-@Nullable @Provides method");
      ArrayList<Parameter> sensorRegisters = appComponentContext.getSensorRegisters();
      Preconditions.checkNotNull(sensorRegisters, "Cannot return null from a non-@Nullable @Provides method");
      ArrayList<Parameter> sensorParameters = sensorsPageModule.filterFeedersByMotor(photoSensorRegisters, mechSensorRegisters, sensorRegisters, sharedDataProvider.get());
      Preconditions.checkNotNull(sensorParameters, "Cannot return null from a non-@Nullable @Provides method");
      return sensorParameters;
    }

    @Override
    public void inject(Object instance) {
      SensorsPageActivity activity = (SensorsPageActivity) instance;
      // getSensorParameters runs here and again for the settings builder below, so the three
      // getters and the filter run twice per inject.
      activity.sensorParameters = getSensorParameters();
      activity.extraParameters = ErrorListFactory.provideErrorList(appComponentContext);
      activity.worker = sharedDataProvider.get();
      DialogBuilder dialogFactory = sensorsPageModule.createDialogBuilder(sensorsPageActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogFactory = dialogFactory;
      SdoSettingsBuilder valueFactory = sensorsPageModule.createSettingsBuilder(getSensorParameters(), sharedDataProvider.get());
      Preconditions.checkNotNull(valueFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.valueFactory = valueFactory;
      // The launcher is stored as errorHandler, as on the settings screen.
      ActivityLauncher errorHandler = sensorsPageModule.createActivityLauncher(sensorsPageActivity, new ActivityIntents(contextProvider.get()));
      Preconditions.checkNotNull(errorHandler, "Cannot return null from a non-@Nullable @Provides method");
      activity.errorHandler = errorHandler;
    }
  }

  public final class SensorsPageBuilder extends SensorsPageSubcomponent.Builder {
    public SensorsPageModule module;

    public SensorsPageActivity activity;

    @Override
    public AndroidInjector build() {
      // SensorsPageModule is defaulted when not set.
      if (module == null) {
        this.module = new SensorsPageModule();
      }
      if (activity == null) {
        throw new IllegalStateException(SensorsPageActivity.class.getCanonicalName() + " must be set");
      }
      return new SensorsPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      SensorsPageActivity activity = (SensorsPageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the info screen from the device-info registers and the error list, plus a settings
   * builder, dialogs and a launcher from InfoPageFactory.
   */
  public final class InfoPageSubcomponentImpl implements InfoPageSubcomponent {
    public InfoPageFactory infoPageModule;

    public InfoPageActivity infoPageActivity;

    public InfoPageSubcomponentImpl(AppComponentImpl.InfoPageBuilder builder) {
      this.infoPageModule = builder.module;
      this.infoPageActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      InfoPageActivity activity = (InfoPageActivity) instance;
      // deviceInfoRegisters is read twice here, for baseItems and for the settings builder.
      activity.baseItems = RegisterProviders.deviceInfoRegisters(appComponentContext);
      activity.extraItems = ErrorListFactory.provideErrorList(appComponentContext);
      activity.worker = sharedDataProvider.get();
      SdoSettingsBuilder cellFactory = infoPageModule.createSettingsBuilder(RegisterProviders.deviceInfoRegisters(appComponentContext), sharedDataProvider.get());
      Preconditions.checkNotNull(cellFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.cellFactory = cellFactory;
      // The local names do not match the targets: the dialog builder goes into dialogs and the
      // launcher into launcher.
      DialogBuilder dataSource = infoPageModule.createDialogBuilder(infoPageActivity);
      Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogs = dataSource;
      ActivityLauncher presenter = infoPageModule.createActivityLauncher(infoPageActivity, new ActivityIntents(contextProvider.get()));
      Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
      activity.launcher = presenter;
    }
  }

  public final class InfoPageBuilder extends InfoPageSubcomponent.Builder {
    public InfoPageFactory module;

    public InfoPageActivity activity;

    @Override
    public AndroidInjector build() {
      // InfoPageFactory is defaulted when not set.
      if (module == null) {
        this.module = new InfoPageFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(InfoPageActivity.class.getCanonicalName() + " must be set");
      }
      return new InfoPageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      InfoPageActivity activity = (InfoPageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      this.activity = activity;
    }
  }

  /**
   * Injects the home screen with CAN node names, two error lists, dialogs, the cached
   * ScanPresenter, a navigator and the PreferencesStore.
   */
  public final class HomePageSubcomponentImpl implements HomePageSubcomponent {
    public HomePageModule homePageModule;

    public HomePageActivity homePageActivity;

    public HomePageSubcomponentImpl(AppComponentImpl.HomePageBuilder builder) {
      this.homePageModule = builder.module;
      this.homePageActivity = builder.activity;
    }

    @Override
    public void inject(Object instance) {
      HomePageActivity activity = (HomePageActivity) instance;
      // The CAN node names come from the module with no input; the null check applies as for every
      // module result.
      ArrayList<String> canNodes = homePageModule.getCanNodes();
      Preconditions.checkNotNull(canNodes, "Cannot return null from a non-@Nullable @Provides method");
      activity.canNodes = canNodes;
      // feeders and supportedFeeders are both filled from provideErrorList, each with its own
      // call.
      activity.feeders = ErrorListFactory.provideErrorList(appComponentContext);
      DialogBuilder dialogFactory = homePageModule.createDialogBuilder(homePageActivity);
      Preconditions.checkNotNull(dialogFactory, "Cannot return null from a non-@Nullable @Provides method");
      activity.dialogFactory = dialogFactory;
      activity.feederManager = sharedDataProvider.get();
      // This module's launcher method is createNavigator rather than createActivityLauncher, but
      // it is given the same kind of new ActivityIntents.
      ActivityLauncher navigator = homePageModule.createNavigator(homePageActivity, new ActivityIntents(contextProvider.get()));
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
      activity.navigator = navigator;
      activity.supportedFeeders = ErrorListFactory.provideErrorList(appComponentContext);
      // Set last of all fields, so any earlier null check that throws leaves it unset.
      activity.preferences = settingsStoreProvider.get();
    }
  }

  public final class HomePageBuilder extends HomePageSubcomponent.Builder {
    public HomePageModule module;

    public HomePageActivity activity;

    @Override
    public AndroidInjector build() {
      // HomePageModule is defaulted when not set.
      if (module == null) {
        this.module = new HomePageModule();
      }
      if (activity == null) {
        throw new IllegalStateException(HomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new HomePageSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(Object instance) {
      HomePageActivity activity = (HomePageActivity) instance;
      if (activity == null) {
        throw new NullPointerException();
      }
      // The last activity seeded before build() is the one the home subcomponent receives.
      this.activity = activity;
    }
  }
}
