package feeder.core.app.ui.update.steps.reachability;

import android.net.ConnectivityManager;
import android.os.Handler;

/**
 * Internet step: a public host can be reached.
 */
public class HostReachabilityChecker extends StepHandler {
    public HostReachabilityChecker(ConnectivityManager connectivityManager, String host, Handler handler) {
        super(connectivityManager, host, handler);
    }
}
