package it.obridex.rojwifeeder.ui.downloadfirmware;

import android.view.View;
import android.widget.TextView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class DownloadFirmwareConnectionDialog_ViewBinding implements Unbinder {
    /**
     * Binds the title text and makes the dialog button dismiss the dialog directly through
     * target.dismiss().
     */
    public DownloadFirmwareConnectionDialog_ViewBinding(final DownloadFirmwareConnectionDialog target, View source) {
        target.title = (TextView) c_2.b(source, R.id.dialog_download_firmware_title, "field 'title'", TextView.class);
        View view;
        view = c_2.a(source, R.id.dialog_download_firmware_button, "method 'closeDialog'");
        view.setOnClickListener(new b_2() {
            public void a(View p0) {
                target.dismiss();
            }
        });
    }

}
