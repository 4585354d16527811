package feeder.core.app.ui.update.steps.reachability;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Tells whether a host can be reached on the current network: there is a connected network and
 * the host name resolves on it. The answer runs onReachable or onUnreachable on the handler.
 */
public class StepHandler {
    public final ConnectivityManager connectivityManager;
    public final String host;
    public final Handler handler;
    public Runnable onReachable;
    public Runnable onUnreachable;

    public StepHandler(ConnectivityManager connectivityManager, String host, Handler handler) {
        this.connectivityManager = connectivityManager;
        this.host = host;
        this.handler = handler;
    }

    public void check() {
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        new Thread(() -> {
            boolean reachable = connected;
            try {
                if (connected) InetAddress.getByName(host);
            } catch (IOException e) {
                reachable = false;
            }
            handler.post(reachable ? onReachable : onUnreachable);
        }).start();
    }
}
