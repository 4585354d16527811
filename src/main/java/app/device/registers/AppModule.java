/*
 * Builds the app's shared objects with plain constructor calls, one method per object and no
 * caching. Apart from provideContext, which returns the Application it is given, each method
 * constructs a new object on every call. The factories in this package call these methods and
 * supply their arguments, so they set the order of construction. The alarm parameter list feeds
 * indexErrorsByName. That map and the ItemRegistry feed createStatusRepository. The resulting
 * StateController, the registry and the API client then feed createMainController.
 */
package app.device.registers;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.crypto.Counter;
import app.crypto.ScanPresenter;
import app.feeder.HandlerFeederHost;
import app.feeder.state.ItemRegistry;
import app.feeder.state.StateController;
import app.pcs.api.FeederCallbacks;
import app.pcs.client.PcsW1Client;
import app.pcs.model.Parameter;
import app.pcs.model.StatusMessage;
import app.prefs.PreferencesStore;
import app.settings.prefs.PrefsStore;

import it.obridex.rojwifeeder.infrastructure.remote.PcsW1Service;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AppModule {

    public Context provideContext(Application application){return application;}

    public FeederCallbacks createApiService(){
        Retrofit.Builder REST_ADAPTER = new Retrofit.Builder();
        // The base URL comes from the rojwifeeder.device.url system property and falls back to the
        // default only when the property is unset.
        REST_ADAPTER.baseUrl(System.getProperty("rojwifeeder.device.url", "http://device.example"));
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A response that stalls for more than two seconds between reads fails the call with a
        // timeout instead of blocking the caller.
        httpClient.readTimeout(2, TimeUnit.SECONDS);
        REST_ADAPTER.client(httpClient.build());
        Retrofit retrofit = REST_ADAPTER.build();
        PcsW1Service service = retrofit.create(PcsW1Service.class);
        // Callers receive the Retrofit-generated service wrapped in PcsW1Client and typed as
        // FeederCallbacks, not the raw service interface.
        return new PcsW1Client(service, false);
    }

    public ItemRegistry createErrorRepository(
            ArrayList<StatusMessage> warnings,
            ArrayList<StatusMessage> info,
            ArrayList<StatusMessage> bobbinBreak,
            ArrayList<StatusMessage> sensorError,
            ArrayList<Parameter> errorList){


        return new ItemRegistry(warnings, info, bobbinBreak, sensorError, errorList);
    }


    public PreferencesStore createSettingsStore(Context context){
        return new PreferencesStore(context);
    }

    public StateController createStatusRepository(ItemRegistry errorRepository, HashMap<String, Parameter> errorIndex ){
        return new StateController(errorRepository,  errorIndex);
    }


    /**
     * Keys each parameter by its label, so if two parameters share a label the one later in the
     * list replaces the earlier. An empty list gives an empty map, and a null list throws
     * NullPointerException at the loop.
     */
    public HashMap<String, Parameter> indexErrorsByName (ArrayList<Parameter> errorList){
        HashMap<String, Parameter> errorIndex = new HashMap<>();
        for (Parameter error: errorList) {
            errorIndex.put(error.label, error);
        }
        return errorIndex;
    }


    public ScanPresenter createMainController(
            FeederCallbacks apiService,
            Application application,
            StateController statusRepository,
            ItemRegistry errorRepository) {
        // This Handler is bound to the application's main looper, so work posted through it runs
        // on the main thread. The same instance goes to both the feeder host and the presenter.
        final Handler mainHandler = new Handler(application.getMainLooper());
        HandlerFeederHost feederHost = new HandlerFeederHost(mainHandler);
        // Each presenter gets its own new Counter; counters are never shared between presenters
        // built here.
        return new ScanPresenter(apiService, feederHost, new Counter(), mainHandler, statusRepository, errorRepository);
    }

    public PrefsStore createRemoteStore(Context context){
        return new PrefsStore(context);
    }


}
