/*
 * Guides a firmware recovery for a feeder. It asks the device for its boot state, downloads the
 * matching firmware file, then uploads it over the upload socket while showing progress.
 * NetworkMonitor reports connectivity to onConnected. That method runs the download reachability
 * check while firmwareData is null and the upload check after it, and those checks enable or
 * disable the two buttons. A download click fills firmwareData and swaps the buttons; an upload
 * click loops in scheduleUpload until the device is connected, then opens the socket, whose onOpen
 * sends the data. Upload callbacks arrive through UploadListener and move their view work to the
 * UI thread.
 */
package it.obridex.rojwifeeder.ui.software.recovery;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import feeder.core.firmware.FirmwareType;
import feeder.sdk.update.download.DownloadStatus;
import feeder.sdk.update.download.UpdateClient;
import app.upload.DeviceTarget;
import app.upload.PcsUploadStrategy;
import app.upload.UploadEvent;
import app.upload.UploadListener;
import app.upload.UploadSocket;
import app.pcs.model.BootType;
import app.pcs.model.ChecksumResult;
import app.pcs.model.StartupMode;
import app.network.NetworkMonitor;
import app.crypto.ScanPresenter;
import app.ui.dialog.DialogBuilder;
import app.di.firmware.BatteryLevelChecker;
import app.di.firmware.DialogTexts;
import feeder.core.app.ui.update.steps.reachability.HostReachabilityChecker;
import feeder.core.app.ui.update.steps.reachability.StepHandler;
import feeder.core.app.ui.update.steps.reachability.WifeederReachabilityChecker;

import it.obridex.rojwifeeder.R;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * One instance is both the connection listener of pcsClient and the listener of the uploader, so
 * network and upload callbacks all land here and share the fields below.
 */
public class FirmwareRecoveryActivity extends AppCompatActivity implements NetworkMonitor.ConnectionListener,
        UploadListener {

    // base views
    public TextView messageTextView;
    public ProgressBar progressBar;
    public TextView progressMessageTextView;
    public Button downloadButton;
    public Button uploadButton;

    // business object and handlers
    public NetworkMonitor pcsClient;
    public UploadSocket uploader;
    public UpdateClient firmwareDownloader;
    public BatteryLevelChecker batteryChecker;

    // utils
    public ScanPresenter deviceConnection;
    public HostReachabilityChecker downloadStepHandler;
    public WifeederReachabilityChecker uploadStepHandler;
    public DialogBuilder dialogFactory;

    // data
    public Map<DownloadStatus.DownloadError, DialogTexts> downloadErrorMessages;
    /**
     * Maps error ids from onError to dialog texts; an id without an entry falls back to a generic
     * server error dialog.
     */
    public Map<Integer, DialogTexts> serverErrorMessages;

    // state variables
    public FirmwareType mode;
    /**
     * Null until a download succeeds. Once set, onConnected checks upload reachability instead of
     * download, and sendFirmware sends these same bytes, including on a resend.
     */
    public byte[] firmwareData;
    /**
     * Cleared on download success; set again only by the ack, error, close, success and
     * declined-resend paths, not by onInfo.
     */
    public boolean exitAllowed = true;

    /**
     * Gives the uploader this activity as listener and a fresh PcsUploadStrategy. It runs once in
     * onCreate and again whenever connect() throws IllegalStateException.
     */
    public final void initUploadStrategy() {
        uploader.listener = this;
        // Throws unless pcs is the first constant of DeviceTarget, so the order of that enum
        // decides whether onCreate can finish.
        if (DeviceTarget.pcs.ordinal() != 0) {
            throw new RuntimeException("Cannot make a upload strategy using this target device");
        }
        PcsUploadStrategy strategy = new PcsUploadStrategy(uploader);
        // Replaces any earlier strategy, so each call leaves the uploader with a new one.
        this.uploader.strategy = strategy;
    }

    /**
     * Until the device connection reports connected, this asks it to connect and re-posts itself
     * every 1500 ms. It has no limit on the number of tries while the page lives.
     */
    public final void scheduleUpload() {
        // Posted retries still run after the page is gone, so this check is what ends the loop.
        if (isDestroyed())
            return;
        ScanPresenter dev = this.deviceConnection;

        // if not connected immediately try to connect
        // and retry the upload later
        if (!dev.connected) {
            dev.connect();
            Handler mPostData = new Handler();
            Runnable runnable = this::scheduleUpload;
            // The retry re-enters this method and goes through the same destroyed and connected
            // checks before trying again.
            mPostData.postDelayed(runnable, 1500);
            return;
        }

        try {
            // Nothing is sent here; the firmware goes out from onOpen.
            this.uploader.connect();
        } catch (IllegalStateException ex) {
            // rebuild the upload strategy and retry
            initUploadStrategy();
            // The second connect() is not caught, so a repeated IllegalStateException propagates to
            // the caller.
            uploader.connect();
        }
    }

    public final void sendFirmware() {
        // Depends on mode and firmwareData both being set, which the success path of
        // onDownloadClick guarantees because it refuses to start while mode is null.
        BootType boot = this.mode.getBootType();
        this.uploader.sendData(boot.getValue(), this.firmwareData);
    }

    @Override
    public void onConnected() {

        // choose the step based on whether the firmware is already downloaded
        StepHandler stepHandler = firmwareData == null ?
                downloadStepHandler : uploadStepHandler;
        // Runs on every reconnection, so a reconnect after a download re-checks upload
        // reachability rather than download.
        stepHandler.check();
    }

    /**
     * Ignore the back button while the upload step is active.
     */
    @Override
    public void onBackPressed() {
        // exitAllowed turns false after a successful download, so until the upload ends back
        // presses and the toolbar home arrow are ignored.
        if (exitAllowed)
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fields are injected before super.onCreate, as dagger-android expects, so every later
        // step here can use them.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_recovery);
        ButterKnife.bind(this);
        // Needs the injected uploader, so it has to come after injection.
        initUploadStrategy();

        // configure toolbar title
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.recovery_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // test battery level
        MaterialDialog dialog = null;
        // A low battery only shows a dialog; the setup below still runs either way.
        if (!batteryChecker.isBatteryLevelSufficient())
            dialog = dialogFactory.createFinishingDialog(R.string.dialog_update_battery_title,
                    R.string.dialog_update_battery_content, this);

        if (dialog != null)
            dialog.show();

        this.deviceConnection.requestInfo((status, checksum) -> {
            // test device
            if (status != null && checksum != null) {
                // Any non-normal startup picks normal firmware, and a normal startup with a
                // checksum other than ok picks recovery. A normal startup with an ok checksum
                // needs nothing and closes the page. If either value is null, mode stays null and
                // downloads are refused.
                FirmwareType type = status != StartupMode.normal ? FirmwareType.normal
                        : checksum != ChecksumResult.ok ? FirmwareType.recovery : null;

                if (type == null)
                    finish();
                else
                    mode = type;
            }
        });
        // Reads the installed version the download names; this page may be the first one opened.
        this.deviceConnection.requestFeeder(null);

        // The monitor drives onConnected and onDisconnected; it is stopped in onDestroy with this
        // same activity.
        this.pcsClient.setListener(this);
        this.pcsClient.start(this);
        // Reachability results toggle the buttons; the enable paths also tell the device
        // connection which step became reachable.
        this.downloadStepHandler.onReachable = this::enableDownload;
        this.downloadStepHandler.onUnreachable = this::disableDownload;
        this.uploadStepHandler.onReachable = this::enableUpload;
        this.uploadStepHandler.onUnreachable = this::disableUpload;
    }

    public void onDownloadClick() {
        // The file is named by the mode and version the feeder reports; nothing to fetch before.
        if (mode == null || deviceConnection.getSwVersion() == null)
            return;

        BootType boot = this.mode.getBootType();
        final String version = deviceConnection.getSwVersion().version.name
                .replace('.', '_');
        // With version name 1.2.3 and boot label X, the name becomes X_PCSW1_X_1_2_3.bin. The
        // label appears twice because both slots use argument 1, and Locale.US keeps the
        // formatting independent of the device locale.
        String fileName = String.format(Locale.US, "%1$s_PCSW1_%1$s_%2$s.bin",
                boot.label, version);

        // start download task
        this.firmwareDownloader.download(fileName, status -> {
            if (!status.isSuccess()) {
                DownloadStatus.DownloadError error = status.error;
                DialogTexts texts = downloadErrorMessages.get(error);
                dialogFactory.createDialogFromTexts(texts).show();
                return;
            }

            // set update byte array and change ui
            firmwareData = status.payload.data;
            downloadButton.setVisibility(View.GONE);
            uploadButton.setVisibility(View.VISIBLE);
            // Stays disabled until the upload reachability check calls enableUpload.
            uploadButton.setEnabled(false);
            messageTextView.setText(R.string.recovery_message_connect_to_pcs);

            // disable exit on upload step
            exitAllowed = false;
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        });
    }

    public final void disableDownload() {
        downloadButton.setEnabled(false);
    }

    public final void enableDownload() {
        downloadButton.setEnabled(true);
        deviceConnection.notifyDownloadReachable();
    }

    public final void enableUpload() {
        uploadButton.setEnabled(true);
        deviceConnection.notifyUploadReachable();
    }

    public final void disableUpload() {
        uploadButton.setEnabled(false);
    }

    @Override
    public void onEvent(UploadEvent event) {
        // Upload callbacks may arrive off the main thread, so each one posts its view changes
        // through runOnUiThread.
        runOnUiThread(() -> {
            MaterialDialog.Builder builder;

            // ack ends with a protocol error, bytesNotMatching offers to resend after a byte error,
            // and the rest are ignored.
            switch (event) {

                case ack:

                    // reset progress bar and status message
                    progressBar.setVisibility(View.INVISIBLE);
                    progressMessageTextView.setText(null);

                    // show end message
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setText(R.string.update_end);

                    // dialog
                    dialogFactory.createMessageDialog(R.string.dialog_update_upload_error_title,
                            R.string.dialog_update_upload_error_protocol)
                            .show();
                    exitAllowed = true;
                    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                    break;

                case bytesNotMatching:

                    // reset progress bar and status message
                    progressBar.setVisibility(View.INVISIBLE);
                    progressMessageTextView.setText(null);

                    // dialog
                    builder = new MaterialDialog.Builder(FirmwareRecoveryActivity.this);

                    // title, content and button(s)
                    builder.title(R.string.dialog_update_upload_error_title);
                    builder.content(R.string.dialog_update_upload_error_content_bytes);
                    builder.positiveText(R.string.dialog_update_upload_error_positive);
                    builder.negativeText(R.string.dialog_update_upload_error_negative);

                    // handle button press
                    builder.onPositiveCallback = (dialog, which) -> sendFirmware();

                    // show end message
                    builder.onNegativeCallback = (dialog, which) -> {
                        messageTextView.setVisibility(View.VISIBLE);
                        messageTextView.setText(R.string.update_end);
                        exitAllowed = true;
                        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                    };
                    builder.show();
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    public void onInfo(int code) {
        runOnUiThread(() -> {

            // show end and set progress status
            if (code == 37) {
                String infoMessage = getString(R.string.update_info_37);
                String endMessage = getString(R.string.update_end);

                // show message
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(infoMessage + "\n" + endMessage);
                progressBar.setVisibility(View.INVISIBLE);
                progressMessageTextView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onOpen() {
        runOnUiThread(() -> {
            // show upload status
            messageTextView.setVisibility(View.INVISIBLE);
            uploadButton.setVisibility(View.INVISIBLE);

            // show progress bar
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);

            // show message in progress status label
            progressMessageTextView.setVisibility(View.VISIBLE);
            progressMessageTextView.setText(R.string.update_upload_pcs);
            // The firmware is sent only after the socket reports open, right after the progress
            // bar is reset to 0.
            sendFirmware();
        });
    }

    @Override
    public void onProgress(int percentage) {
        // Values reach the bar unchanged.
        runOnUiThread(() -> progressBar.setProgress(percentage));
    }

    @Override
    public void onError(final int id) {
        runOnUiThread(() -> {
            DialogTexts texts = this.serverErrorMessages.get(id);

            if (texts == null) {
                // generic message
                texts = new DialogTexts(R.string.dialog_update_server_error_title,
                        R.string.dialog_update_server_error);
            }

            dialogFactory.createDialogFromTexts(texts).show();
            progressMessageTextView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.update_server_error_end));
            exitAllowed = true;
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        });
    }

    @Override
    public void onClose() {
        runOnUiThread(() -> {
            MaterialDialog dialog = dialogFactory.createMessageDialog(R.string.dialog_update_websocket_title,
                    R.string.dialog_update_websocket_content);
            dialog.show();
            exitAllowed = true;
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        });
    }

    @Override
    public void onDisconnected() {
        // A drop disables both buttons; they come back only when a later onConnected check reports
        // the step reachable.
        downloadButton.setEnabled(false);
        uploadButton.setEnabled(false);
    }

    @Override
    public void onSuccess() {
        runOnUiThread(() -> {
            String completedMessage = getString(R.string.update_pcs_completed);
            String endMessage = getString(R.string.update_end);

            // hide upload status
            progressBar.setVisibility(View.INVISIBLE);
            progressMessageTextView.setVisibility(View.INVISIBLE);

            // set upload completed and show end message
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(completedMessage + "\n" + endMessage);
            exitAllowed = true;
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with start(this) in onCreate.
        this.pcsClient.stop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes through the same exitAllowed guard as the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onUploadClick() {
        // Each tap starts the connect-and-retry sequence of scheduleUpload.
        scheduleUpload();
    }

}
