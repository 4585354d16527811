/*
 * Sets up dependency injection when the process starts. onCreate fills a component builder with
 * the register lists, the app module, the error catalog and this application, and builds the
 * component. It then fills pageBuilders with one entry per page activity class. The map stays
 * empty until onCreate has run.
 */
package it.obridex.rojwifeeder.application;

import android.app.Application;

import app.device.registers.AppModule;
import app.device.registers.ErrorCatalog;
import app.device.registers.RegisterLists;
import app.di.AppComponentImpl;

import dagger.android.AndroidInjector;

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

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Builds the app component once per process and keeps, per page class, the provider of that
 * page's injector builder (read by AndroidInjection.inject(activity)).
 */
public class FeederApplication extends Application {

    /**
     * Null until onCreate runs; it is built once there and kept for the life of the application
     * object.
     */
    public AppComponentImpl component;

    /**
     * Keyed by activity class. A page class missing from the map has no builder to look up, and
     * putting a class twice keeps only the later provider.
     */
    public final Map<Class<?>, Provider<? extends AndroidInjector.Builder<?>>> pageBuilders = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentImpl.AppComponentBuilderImpl builder = new AppComponentImpl.AppComponentBuilderImpl();
        builder.registerLists = new RegisterLists();
        builder.appModule = new AppModule();
        builder.errorCatalog = new ErrorCatalog();
        builder.application = this;
        component = new AppComponentImpl(builder);

        // Registers eleven page classes, each with its builder provider from the component just
        // built. These reads must come after the component is constructed above.
        pageBuilders.put(HomePageActivity.class, component.homePageBuilderProvider);
        pageBuilders.put(InfoPageActivity.class, component.infoPageBuilderProvider);
        pageBuilders.put(SensorsPageActivity.class, component.sensorsPageBuilderProvider);
        pageBuilders.put(ControlPageActivity.class, component.controlPageBuilderProvider);
        pageBuilders.put(ErrorPageActivity.class, component.errorPageBuilderProvider);
        pageBuilders.put(SettingsPageActivity.class, component.settingsPageBuilderProvider);
        pageBuilders.put(ConfigPageActivity.class, component.configPageBuilderProvider);
        pageBuilders.put(FirmwareRecoveryActivity.class, component.firmwareRecoveryBuilderProvider);
        pageBuilders.put(FirmwareUpdateActivity.class, component.firmwareUpdateBuilderProvider);
        pageBuilders.put(DownloadFirmwareActivity.class, component.downloadFirmwareBuilderProvider);
        pageBuilders.put(FeederSoftwareUpdateActivity.class, component.feederSoftwareUpdateBuilderProvider);
    }
}
