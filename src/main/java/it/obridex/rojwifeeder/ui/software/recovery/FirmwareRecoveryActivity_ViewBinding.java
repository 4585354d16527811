package it.obridex.rojwifeeder.ui.software.recovery;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import it.obridex.rojwifeeder.R;

public class FirmwareRecoveryActivity_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in onCreate creates this class, so it must run after setContentView. Every
     * id must exist in activity_firmware_recovery.
     */
    public FirmwareRecoveryActivity_ViewBinding(final FirmwareRecoveryActivity target, View source) {
        target.messageTextView = c_2.b(source, R.id.firmware_recovery_message, "field 'messageTextView'", TextView.class);
        target.progressBar = c_2.b(source, R.id.firmware_recovery_progress, "field 'progressBar'", ProgressBar.class);
        target.progressMessageTextView = c_2.b(source, R.id.firmware_recovery_progress_message, "field 'progressMessageTextView'", TextView.class);
        View view;
        // The found view is both stored in the field and given the listener, so download clicks
        // always reach onDownloadClick.
        view = c_2.a(source, R.id.firmware_recovery_download, "field 'downloadButton' and method 'onDownloadClick'");
        target.downloadButton = c_2.a(view, R.id.firmware_recovery_download, "field 'downloadButton'", Button.class);
        view.setOnClickListener(new b_2() {
            @Override public void a(View clicked) {
                target.onDownloadClick();
            }
        });
        // Same pattern for upload; onUploadClick starts scheduleUpload.
        view = c_2.a(source, R.id.firmware_recovery_upload, "field 'uploadButton' and method 'onUploadClick'");
        target.uploadButton = c_2.a(view, R.id.firmware_recovery_upload, "field 'uploadButton'", Button.class);
        view.setOnClickListener(new b_2() {
            @Override public void a(View clicked) {
                target.onUploadClick();
            }
        });
    }
}
