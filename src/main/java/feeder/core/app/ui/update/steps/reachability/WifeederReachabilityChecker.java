package feeder.core.app.ui.update.steps.reachability;

import android.net.ConnectivityManager;
import android.os.Handler;

/**
 * Feeder step: the feeder's host can be reached.
 */
public class WifeederReachabilityChecker extends StepHandler {
    public WifeederReachabilityChecker(ConnectivityManager connectivityManager, String host, Handler handler) {
        super(connectivityManager, host, handler);
    }
}
