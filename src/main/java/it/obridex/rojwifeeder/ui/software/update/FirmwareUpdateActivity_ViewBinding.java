/*
 * Binds FirmwareUpdateActivity's views by id and connects its click handlers through ButterKnife.
 * The check and custom check buttons get their own handlers, and both update buttons share
 * onUpdateButtonClick. A required lookup fails when a view is missing or has another type, and the
 * error names the field.
 */
package it.obridex.rojwifeeder.ui.software.update;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class FirmwareUpdateActivity_ViewBinding implements Unbinder {

    /**
     * Searches the given source view, so it must run after setContentView; the activity reaches it
     * through ButterKnife.bind.
     */
    public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target, View source) {

        target.messageView = Utils.findRequiredViewAsType(source, R.id.firmware_update_message, "field 'messageView'", TextView.class);
        target.progressMessageView = Utils.findRequiredViewAsType(source, R.id.firmware_update_progress_message, "field 'progressMessageView'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.firmware_update_check, "field 'checkUpdatesButton' and method 'onCheckUpdatesClick'");
        target.checkUpdatesButton = Utils.castView(view, R.id.firmware_update_check, "field 'checkUpdatesButton'", Button.class);
        // A debouncing listener drops further taps until the main thread has handled the first
        // one, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0)  {
                target.onCheckUpdatesClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.firmware_update_custom_check, "field 'checkCustomUpdatesButton' and method 'onCheckCustomUpdatesClick'");
        target.checkCustomUpdatesButton = Utils.castView(view, R.id.firmware_update_custom_check, "field 'checkCustomUpdatesButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0)  {
                target.onCheckCustomUpdatesClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.firmware_update_pcsw1, "field 'updatePCSW1Button' and method 'onUpdateButtonClick'");
        target.updatePCSW1Button = Utils.castView(view, R.id.firmware_update_pcsw1, "field 'updatePCSW1Button'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0)  {
                target.onUpdateButtonClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.firmware_update_dmd, "field 'updateDMDButton' and method 'onUpdateButtonClick'");
        target.updateDMDButton = Utils.castView(view, R.id.firmware_update_dmd, "field 'updateDMDButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0)  {
                target.onUpdateButtonClick(p0);
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.firmware_update_progress, "field 'progressBar'", ProgressBar.class);
        target.currentVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_current_version_text, "field 'currentVersion'", TextView.class);
    }
}
