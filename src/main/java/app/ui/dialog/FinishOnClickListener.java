package app.ui.dialog;

import android.app.Activity;

import c.a.a.b_2;
import c.a.a.f_2;

/**
 * Dialog button callback that closes the given activity, whichever button triggered it.
 */
public final class FinishOnClickListener implements f_2.k {
    private final Activity activity;

    @Override
    public final void a(f_2 dialog, b_2 which) {
        this.activity.finish();
    }

    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }
}
