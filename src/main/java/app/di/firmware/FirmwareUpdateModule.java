package app.di.firmware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import app.crypto.Md5Hasher;
import app.crypto.ScanPresenter;
import app.pcs.model.Revision;
import app.network.BroadcastNetworkMonitor;
import app.network.CallbackNetworkMonitor;
import app.network.NetworkMonitor;
import app.ui.dialog.DialogBuilder;
import app.core.feeder.ui.firmware.network.reachability.HostReachabilityChecker;
import app.core.feeder.ui.firmware.network.reachability.WifeederReachabilityChecker;
import app.core.lib.source.ConstantFeederSource;
import app.core.lib.source.FeederSource;
import app.core.lib.update.DownloadStatus;
import app.core.lib.update.UpdateClient;
import app.upload.UploadSocket;

import g.y;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.application.updates.UpdateServerService;
import it.obridex.rojwifeeder.ui.software.update.FirmwareUpdateActivity;

import j.o;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the collaborators for the firmware update screen. It shares most factories with
 * FirmwareRecoveryModule and adds the installed revision, the update server URL and a socket wired
 * to the activity.
 */
public class FirmwareUpdateModule{
    /**
     * Only three download errors get texts. Any error without an entry here looks up as null.
     */
    public Map<DownloadStatus.DownloadError, DialogTexts> getDownloadErrorMessages() {
        Map<DownloadStatus.DownloadError, DialogTexts> downloadErrorMessages = new HashMap<>();
        downloadErrorMessages.put(DownloadStatus.DownloadError.networkConnection, new DialogTexts(R.string.dialog_update_download_error_title, R.string.dialog_update_download_error_network));
        downloadErrorMessages.put(DownloadStatus.DownloadError.md5NotMatching, new DialogTexts(R.string.dialog_update_download_error_title, R.string.dialog_update_download_error_md5));
        downloadErrorMessages.put(DownloadStatus.DownloadError.notFound, new DialogTexts(R.string.dialog_update_download_error_title, R.string.dialog_update_download_error_not_found));
        return downloadErrorMessages;
    }

    /**
     * Server codes 1 to 20 each map to their own message under one shared title. Any other code
     * looks up as null.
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

    public UpdateClient createUpdateClient(FirmwareUpdateActivity activity) {
        // Work posted through this handler runs on the activity's main thread.
        Handler mainThreadHandler = new Handler(activity.getMainLooper());

        // Add an HTTP client
        y.b_2 httpClientBuilder = new y.b_2();
        y httpClient = new y(httpClientBuilder);

        o.b_2 retrofitBuilder = new o.b_2();
        retrofitBuilder.a("https://updates.example/firmware/WIFEEDER/");
        retrofitBuilder.a(httpClient);
        o client = retrofitBuilder.a();

        // Add an updater
        UpdateServerService service = client.a(UpdateServerService.class);
        Md5Hasher hasher = new Md5Hasher();
        // This product name matches the last path segment of the base URL above, so change both
        // together.
        return new UpdateClient(service, mainThreadHandler, hasher, "WIFEEDER");
    }

    public BatteryLevelChecker createBatteryChecker(FirmwareUpdateActivity activity, ScanPresenter presenter) {
        BatteryLevelReader reader = new BatteryLevelReader(activity);
        return new BatteryLevelChecker(reader, presenter);
    }

    /**
     * Uses the same base address as the update client, so keep the two literals equal. Being a
     * fixed literal, it only throws if edited into a malformed URL.
     */
    public URL getUpdateServerUrl() {
        try {
            return new URL("https://updates.example/firmware/WIFEEDER/");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public FeederSource<Revision> createFeederSource(ScanPresenter presenter) {
        // The software version is dereferenced at once, so it must be loaded before this runs. The
        // revision is read here a single time and wrapped in a constant source.
        Revision feederRev = presenter.getSwVersion().revision;
        return new ConstantFeederSource<>(feederRev);
    }

    /**
     * Probes general internet reachability through a public host name, using its own main-looper
     * handler.
     */
    public HostReachabilityChecker createGoogleReachabilityChecker(FirmwareUpdateActivity activity) {
        Handler handler = new Handler(activity.getMainLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new HostReachabilityChecker(connectivityManager, "www.google.com", handler);
    }

    /**
     * Same setup as the internet check, but it probes the feeder's own host name.
     */
    public WifeederReachabilityChecker createWifeederReachabilityChecker(FirmwareUpdateActivity activity) {
        Handler handler = new Handler(activity.getMainLooper());
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new WifeederReachabilityChecker(connectivityManager, "device.example", handler);
    }

    public NetworkMonitor createVersionHelper() {
        // From Android N (API 24) the callback monitor is used, and older releases fall back to
        // the broadcast monitor.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            return new CallbackNetworkMonitor();
        else
            return new BroadcastNetworkMonitor();
    }

    public UploadSocket createWebSocketClient(FirmwareUpdateActivity activity) {
        URI wsUrl;

        try {
            // The target is a fixed literal, so this branch can only fire if the literal is
            // edited.
            wsUrl = new URI("ws://192.168.1.1");
        } catch (URISyntaxException e) {
            throw new RuntimeException("The PCS W1 websocket target format have an incorrect syntax");
        }

        UploadSocket socket = new UploadSocket(wsUrl);
        // The activity is set as listener before the socket is handed out, so the activity type
        // must stay assignable to the socket's listener field.
        socket.listener = activity;
        return socket;
    }

    public DialogBuilder createActivityPresenter(FirmwareUpdateActivity activity) {
        return new DialogBuilder(activity);
    }
}
