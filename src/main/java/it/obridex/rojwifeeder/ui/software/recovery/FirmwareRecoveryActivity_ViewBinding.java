/*
 * Binds the recovery activity to its layout. It finds the three status views and the two buttons
 * by id, stores them in the activity's public fields, and routes button clicks to onDownloadClick
 * and onUploadClick. The constructor does all the work and runs when ButterKnife.bind is called in
 * onCreate.
 */
package it.obridex.rojwifeeder.ui.software.recovery;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class FirmwareRecoveryActivity_ViewBinding implements Unbinder {
    public FirmwareRecoveryActivity_ViewBinding(final FirmwareRecoveryActivity target, View source) {
        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // message names the quoted field.
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.firmware_recovery_message, "field 'messageTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.firmware_recovery_progress, "field 'progressBar'", ProgressBar.class);
        target.progressMessageTextView = Utils.findRequiredViewAsType(source, R.id.firmware_recovery_progress_message, "field 'progressMessageTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.firmware_recovery_download, "field 'downloadButton' and method 'onDownloadClick'");
        target.downloadButton = Utils.castView(view, R.id.firmware_recovery_download, "field 'downloadButton'", Button.class);
        // The debouncing listener ignores a tap that follows too closely on the one before, so a
        // quick double tap does not start two downloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onDownloadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.firmware_recovery_upload, "field 'uploadButton' and method 'onUploadClick'");
        target.uploadButton = Utils.castView(view, R.id.firmware_recovery_upload, "field 'uploadButton'", Button.class);
        // Upload taps are debounced the same way before they reach scheduleUpload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onUploadClick();
            }
        });
    }
}
