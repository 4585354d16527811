package it.obridex.rojwifeeder.ui.downloadfirmware;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import it.obridex.rojwifeeder.R;

/**
 * Tells the user that the firmware server needs the internet, not the feeder's network. Its button
 * closes it.
 */
public class DownloadFirmwareConnectionDialog extends Dialog {
    public TextView title;

    public DownloadFirmwareConnectionDialog(DownloadFirmwareActivity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_download_firmware, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }
}
