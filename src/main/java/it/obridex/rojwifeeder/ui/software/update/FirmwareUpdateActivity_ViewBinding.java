package it.obridex.rojwifeeder.ui.software.update;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

/**
 * Binds the activity's views by id and routes their clicks.
 */
public class FirmwareUpdateActivity_ViewBinding implements Unbinder {

    public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target, View source) {

        target.messageView = c_2.b(source, R.id.firmware_update_message, "field 'messageView'", TextView.class);
        target.progressMessageView = c_2.b(source, R.id.firmware_update_progress_message, "field 'progressMessageView'", TextView.class);

        View view = c_2.a(source, R.id.firmware_update_check, "field 'checkUpdatesButton' and method 'onCheckUpdatesClick'");
        target.checkUpdatesButton = c_2.a(view, R.id.firmware_update_check, "field 'checkUpdatesButton'", Button.class);
        view.setOnClickListener(new b_2() {
            public void a(View p0)  {
                target.onCheckUpdatesClick();
            }
        });

        view = c_2.a(source, R.id.firmware_update_custom_check, "field 'checkCustomUpdatesButton' and method 'onCheckCustomUpdatesClick'");
        target.checkCustomUpdatesButton = c_2.a(view, R.id.firmware_update_custom_check, "field 'checkCustomUpdatesButton'", Button.class);
        view.setOnClickListener(new b_2() {
            public void a(View p0)  {
                target.onCheckCustomUpdatesClick();
            }
        });

        // Both update buttons share one handler. That handler does not look at which view was
        // clicked, so both buttons start the same download.
        view = c_2.a(source, R.id.firmware_update_pcsw1, "field 'updatePCSW1Button' and method 'onUpdateButtonClick'");
        target.updatePCSW1Button = c_2.a(view, R.id.firmware_update_pcsw1, "field 'updatePCSW1Button'", Button.class);
        view.setOnClickListener(new b_2() {
            public void a(View p0)  {
                target.onUpdateButtonClick(p0);
            }
        });

        // Only the activity controls whether this button is visible; it gets no handler of its
        // own.
        view = c_2.a(source, R.id.firmware_update_dmd, "field 'updateDMDButton' and method 'onUpdateButtonClick'");
        target.updateDMDButton = c_2.a(view, R.id.firmware_update_dmd, "field 'updateDMDButton'", Button.class);
        view.setOnClickListener(new b_2() {
            public void a(View p0)  {
                target.onUpdateButtonClick(p0);
            }
        });

        target.progressBar = c_2.b(source, R.id.firmware_update_progress, "field 'progressBar'", ProgressBar.class);
        target.currentVersion = c_2.b(source, R.id.firmware_update_current_version_text, "field 'currentVersion'", TextView.class);
    }
}
