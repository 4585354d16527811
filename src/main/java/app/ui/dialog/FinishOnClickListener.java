/*
 * A dialog button callback that finishes the Activity given at construction whenever its button is
 * clicked, whatever the action; createFinishingDialog attaches it to Close.
 */
package app.ui.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class FinishOnClickListener implements MaterialDialog.SingleButtonCallback {
    private final Activity activity;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        this.activity.finish();
    }

    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }
}
