/*
 * Binding for DownloadFirmwareConnectionDialog: assigns its title view and makes the dialog's
 * button close the dialog through a debounced click listener.
 */
package it.obridex.rojwifeeder.ui.downloadfirmware;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class DownloadFirmwareConnectionDialog_ViewBinding implements Unbinder {
    public DownloadFirmwareConnectionDialog_ViewBinding(final DownloadFirmwareConnectionDialog target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.dialog_download_firmware_title, "field 'title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_download_firmware_button, "method 'closeDialog'");
        // Debouncing drops repeated taps in quick succession, so a double tap dismisses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.dismiss();
            }
        });
    }

}
