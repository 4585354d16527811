/*
 * Builds the objects used by the firmware recovery screen: dialog text tables for download and
 * server errors, an upload websocket client, an HTTP-backed update client, a battery checker,
 * internet and device reachability checkers, a network monitor and a dialog builder. Every method
 * creates new objects on each call, and the class has no fields, so the caller decides how long
 * each object lives. Endpoints and host names are read from JVM system properties with built-in
 * defaults, so they can be overridden at run time. Factories that take the activity use it for its
 * main looper, its system services or as a Context.
 */
package app.di.firmware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import app.crypto.Md5Hasher;
import app.crypto.ScanPresenter;
import app.network.BroadcastNetworkMonitor;
import app.network.CallbackNetworkMonitor;
import app.network.NetworkMonitor;
import app.ui.dialog.DialogBuilder;
import feeder.core.app.ui.update.steps.reachability.HostReachabilityChecker;
import feeder.core.app.ui.update.steps.reachability.WifeederReachabilityChecker;
import feeder.sdk.update.download.DownloadStatus;
import feeder.sdk.update.download.UpdateClient;
import app.upload.UploadSocket;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.application.updates.UpdateServerService;
import it.obridex.rojwifeeder.ui.software.recovery.FirmwareRecoveryActivity;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class FirmwareRecoveryModule{
    /**
     * Only the three download failure kinds listed get an entry, all sharing one title; a lookup
     * for any other DownloadError returns null from the map.
     */
    public Map<DownloadStatus.DownloadError, DialogTexts> getDownloadErrorMessages() {
        Map<DownloadStatus.DownloadError, DialogTexts> downloadErrorMessages = new HashMap<>();
        downloadErrorMessages.put(DownloadStatus.DownloadError.networkConnection, new DialogTexts(R.string.dialog_update_download_error_title, R.string.dialog_update_download_error_network));
        downloadErrorMessages.put(DownloadStatus.DownloadError.md5NotMatching, new DialogTexts(R.string.dialog_update_download_error_title, R.string.dialog_update_download_error_md5));
        downloadErrorMessages.put(DownloadStatus.DownloadError.notFound, new DialogTexts(R.string.dialog_update_download_error_title, R.string.dialog_update_download_error_not_found));
        return downloadErrorMessages;
    }

    public UploadSocket createWebSocketClient() {
        URI wsUrl;

        // The endpoint comes from the rojwifeeder.upload.url system property, with a built-in ws
        // default when the property is unset.
        try {
            wsUrl = new URI(System.getProperty("rojwifeeder.upload.url", "ws://192.168.1.1"));
        } catch (URISyntaxException e) {
            // A malformed property value aborts the factory with an unchecked RuntimeException, so
            // callers get no socket and need no checked-exception handling.
            throw new RuntimeException("The PCS W1 websocket target format have an incorrect syntax");
        }
        return new UploadSocket(wsUrl);
    }

    /**
     * Codes 1 to 20 each map to their own message under a shared title; codes outside that range,
     * such as 0, 21 or negatives, have no entry and look up as null.
     */
    public Map<Integer, DialogTexts> getServerErrorMessages() {
        // map afference errore server/useful message
        Map<Integer, DialogTexts> serverErrorMessages = new HashMap<>();
        serverErrorMessages.put(1, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error1));
        serverErrorMessages.put(2, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error2));
        serverErrorMessages.put(3, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error3));
        serverErrorMessages.put(4, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error4));
        serverErrorMessages.put(5, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error5));
        serverErrorMessages.put(6, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error6));
        serverErrorMessages.put(7, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error7));
        serverErrorMessages.put(8, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error8));
        serverErrorMessages.put(9, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error9));
        serverErrorMessages.put(10, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error10));
        serverErrorMessages.put(11, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error11));
        serverErrorMessages.put(12, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error12));
        serverErrorMessages.put(13, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error13));
        serverErrorMessages.put(14, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error14));
        serverErrorMessages.put(15, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error15));
        serverErrorMessages.put(16, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error16));
        serverErrorMessages.put(17, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error17));
        serverErrorMessages.put(18, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error18));
        serverErrorMessages.put(19, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error19));
        serverErrorMessages.put(20, new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error20));
        return serverErrorMessages;
    }

    /**
     * Chains a default OkHttp client into Retrofit, generates the UpdateServerService from it, and
     * wraps the service with a main-looper Handler, an Md5Hasher and the fixed WIFEEDER
     * identifier.
     */
    public UpdateClient createUpdateClient(FirmwareRecoveryActivity activity) {
        // Bound to the activity's main looper, this gives UpdateClient a Handler that posts to the
        // UI thread.
        Handler mainThreadHandler = new Handler(activity.getMainLooper());

        // Add an HTTP client
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Nothing is set on the builder, so the client uses OkHttp's default timeouts and no
        // interceptors.
        OkHttpClient httpClient = httpClientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException for a base URL whose path does not end in a
        // slash, so an override through rojwifeeder.update.url must keep the trailing slash that
        // the default has.
        retrofitBuilder.baseUrl(System.getProperty("rojwifeeder.update.url", "https://updates.example/firmware/WIFEEDER/"));
        retrofitBuilder.client(httpClient);
        Retrofit client = retrofitBuilder.build();

        // Add an updater
        UpdateServerService service = client.create(UpdateServerService.class);
        Md5Hasher hasher = new Md5Hasher();
        return new UpdateClient(service, mainThreadHandler, hasher, "WIFEEDER");
    }

    /**
     * The activity is the Context the reader queries for the battery broadcast on every check; the
     * presenter goes to the checker's constructor.
     */
    public BatteryLevelChecker createBatteryChecker(FirmwareRecoveryActivity activity, ScanPresenter presenter) {
        BatteryLevelReader reader = new BatteryLevelReader(activity);
        return new BatteryLevelChecker(reader, presenter);
    }

    /**
     * Internet reachability is tested against rojwifeeder.internet.host, defaulting to a public
     * search host; each call gets its own main-looper Handler.
     */
    public HostReachabilityChecker createGoogleReachabilityChecker(FirmwareRecoveryActivity activity) {
        Handler handler = new Handler(activity.getMainLooper());
        // getSystemService returns Object, so the CONNECTIVITY_SERVICE result is cast to
        // ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new HostReachabilityChecker(connectivityManager, System.getProperty("rojwifeeder.internet.host", "www.google.com"), handler);
    }

    /**
     * Built like the internet checker, but aimed at the host in rojwifeeder.device.host.
     */
    public WifeederReachabilityChecker createWifeederReachabilityChecker(FirmwareRecoveryActivity activity) {
        Handler handler = new Handler(activity.getMainLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new WifeederReachabilityChecker(connectivityManager, System.getProperty("rojwifeeder.device.host", "device.example"), handler);
    }

    public NetworkMonitor createNetworkMonitor() {
        // Decided on each call from the running device: API 24 (N) or later gets
        // CallbackNetworkMonitor, and anything older gets BroadcastNetworkMonitor.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            return new CallbackNetworkMonitor();
        else
            return new BroadcastNetworkMonitor();
    }

    /**
     * Wraps the given activity in a new DialogBuilder on each call.
     */
    public DialogBuilder createDialogBuilder(FirmwareRecoveryActivity activity) {
        return new DialogBuilder(activity);
    }
}
