package feeder.sdk.app.ui.firmware.update;

import android.os.Handler;

import app.crypto.ScanPresenter;
import app.pcs.model.LockState;

/**
 * Waits for the feeder's lock answer. An answer stops the wait; no answer in time (or a failed
 * request) stops it and runs notResponsive.
 */
public class ConnectionWatchdog implements ScanPresenter.LockCallback {
    public static final int TIMEOUT_MS = 5000;

    public final Handler handler;
    public final Runnable notResponsive;
    public final Runnable onStop;
    public final Runnable timeout = this::expire;
    public boolean finished;

    public ConnectionWatchdog(Handler handler, Runnable notResponsive, Runnable onStop) {
        this.handler = handler;
        this.notResponsive = notResponsive;
        this.onStop = onStop;
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    @Override
    public void onLock(LockState state) {
        if (state == null) expire();
        else stop();
    }

    public final void expire() {
        if (stop()) notResponsive.run();
    }

    /**
     * Ends the wait once; false when it had already ended.
     */
    public final boolean stop() {
        if (finished) return false;
        finished = true;
        handler.removeCallbacks(timeout);
        onStop.run();
        return true;
    }
}
