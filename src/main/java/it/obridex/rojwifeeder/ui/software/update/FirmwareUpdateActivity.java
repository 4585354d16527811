/*
 * Runs the firmware update screen for a connected feeder. The user checks a server for a default
 * or typed revision, downloads either one image or a firmware and recovery pair, then uploads it
 * over a socket. Progress, info, error and close callbacks from the upload update the views. State
 * is shared through fields: a successful check sets selectedVersion and the download reads it, and
 * currentUpdate stays null until a download completes. isUpdateIdle and isRecoveryPhase branch on
 * currentUpdate and its phase. A recovery session uploads twice: when the firmware part succeeds,
 * the phase switches to recovery, the socket closes and the check button starts the second upload.
 */
package it.obridex.rojwifeeder.ui.software.update;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import feeder.sdk.update.UpdatePhase;
import feeder.sdk.update.version.ConstantFeederSource;
import feeder.sdk.update.version.FeederSource;
import feeder.sdk.update.version.VersionCheck;
import feeder.sdk.update.download.DownloadStatus;
import feeder.sdk.update.download.UpdateClient;
import feeder.sdk.update.download.UpdateResult;
import feeder.sdk.update.download.UpdateStatus;

import app.update.url.ConfigUrls;
import app.update.url.CustomUrls;
import app.update.url.UpdateUrls;

import app.upload.UploadEvent;
import app.upload.UploadListener;
import app.upload.UploadChannel;
import app.upload.UploadSocket;
import app.upload.UploadStrategyFactory;

import app.pcs.model.BootType;
import app.pcs.model.FirmwareVersion;
import app.pcs.model.Revision;

import app.network.NetworkMonitor;

import app.crypto.ScanPresenter;

import app.ui.dialog.DialogBuilder;

import app.di.firmware.BatteryLevelChecker;
import app.di.firmware.DialogTexts;
import feeder.sdk.app.ui.firmware.update.ConnectionWatchdog;
import feeder.core.app.ui.update.steps.reachability.HostReachabilityChecker;
import feeder.core.app.ui.update.steps.reachability.WifeederReachabilityChecker;
import feeder.sdk.app.ui.firmware.update.session.RecoveryUpdateSession;
import feeder.sdk.app.ui.firmware.update.session.SimpleUpdateSession;
import feeder.sdk.app.ui.firmware.update.session.UpdateSession;
import feeder.sdk.app.ui.firmware.update.session.UpdateSessionListener;

import it.obridex.rojwifeeder.R;

import org.java_websocket.framing.CloseFrame;

import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * Receives events from three sources: the upload socket as UploadListener, the network monitor as
 * ConnectionListener, and the update session as UpdateSessionListener. Upload callbacks post their
 * view changes to the main thread.
 */
public class FirmwareUpdateActivity extends AppCompatActivity
        implements UploadListener, NetworkMonitor.ConnectionListener, UpdateSessionListener {

    public Button checkUpdatesButton;
    public Button checkCustomUpdatesButton;
    public Button updatePCSW1Button;
    public Button updateDMDButton;
    public TextView messageView;
    public TextView progressMessageView;
    public ProgressBar progressBar;
    public TextView currentVersion;

    /**
     * isNewerVersion casts this to ConstantFeederSource and compares its value with the revision
     * the server offers.
     */
    public FeederSource<Revision> versionRepository;
    /**
     * Null until a download succeeds. Once set, onCheckUpdatesClick, onConnected and
     * onDisconnected take their update-in-progress branches, and no code path clears it again.
     */
    public UpdateSession currentUpdate;
    /**
     * Used by onConnected only while no update is pending, to test whether the update server can
     * be reached.
     */
    public HostReachabilityChecker onlineUpdateTask;
    /**
     * Used by onConnected only while an update is pending, to test whether the feeder can be
     * reached before uploading.
     */
    public WifeederReachabilityChecker offlineUpdateTask;
    public DialogBuilder dialogFactory;
    public URL updateUrl;
    public BatteryLevelChecker batteryMonitor;
    /**
     * Keyed by the integer code passed to onError; a code with no entry falls back to the generic
     * server error texts.
     */
    public Map<Integer, DialogTexts> serverErrorDialogs;
    /**
     * Keyed by the download error of a failed download; the texts it returns are shown as a
     * dialog.
     */
    public Map<DownloadStatus.DownloadError, DialogTexts> errorDialogs;
    public UpdateClient downloader;
    public ScanPresenter firmwareChecker;
    public NetworkMonitor connectionManager;
    public UploadSocket updateService;

    /**
     * Rebuilt around updateService by initDataHandler and handed to the upload code through
     * getDataHandler.
     */
    public UploadStrategyFactory dataHandler;
    /**
     * When non-null, createUpdateUrls builds CustomUrls and a failed check shows the custom
     * not-found texts.
     */
    public String customVersion;
    /**
     * When false, the back button and the up arrow do nothing; showSelectUpdate and
     * showDownloadComplete set it to false.
     */
    public boolean exitAllowed = true;
    /**
     * Cleared at the start of every check and set only when the server returns a revision that
     * differs from the installed one.
     */
    public Revision selectedVersion;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // Injection runs before super.onCreate so the injected fields exist before anything else
        // uses them, and ButterKnife.bind fills the view fields through
        // FirmwareUpdateActivity_ViewBinding.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        ButterKnife.bind(this);
        // Needs updateService to be injected already, because the factory wraps it.
        initDataHandler();

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(R.string.update_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The negated test also shows the dialog for NaN. For example, a level of 0.2 shows the
        // finishing dialog and 0.25 does not; the rest of the setup runs either way.
        if(!(batteryMonitor.reader.getBatteryLevel() >= 0.25F)) {
            dialogFactory.createFinishingDialog(R.string.dialog_update_battery_title, R.string.dialog_update_battery_content, this).show();
        }

        // Registers this activity for onConnected and onDisconnected; onDestroy stops the monitor
        // again.
        connectionManager.setListener(this);
        connectionManager.start(this);

        // With no known software version, the label keeps the text it has in the layout.
        if(firmwareChecker.getSwVersion() != null) {
            String version = String.format(getString(R.string.update_version_format_pcsw1),
                firmwareChecker.getSwVersion().version);
            currentVersion.setText(version);
        }
    }

    @Override public void onBackPressed()
    {
        // The up arrow also reaches here through onOptionsItemSelected, so both routes are blocked
        // while exitAllowed is false.
        if(exitAllowed) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * The same button has three roles. With no session it checks the server. With a session
     * outside the recovery phase it opens the upload socket. In the recovery phase it hides itself
     * and starts the presenter under a ConnectionWatchdog.
     */
    public void onCheckUpdatesClick()
    {
        if(!isUpdateIdle()) {
            if(!isRecoveryPhase()) {
                scheduleCheck();
            } else {
                checkUpdatesButton.setVisibility(View.GONE);

                Runnable notResponsive = this::handleServerStatus;
                Handler handler = new Handler(getMainLooper());
                // The watchdog gets a main-looper handler, handleServerStatus as its
                // not-responsive action and a disconnect action. handleServerStatus then either
                // gives up or schedules the upload, depending on the boot type.
                ConnectionWatchdog requestHandler = new ConnectionWatchdog(handler, notResponsive, () -> firmwareChecker.disconnect());
                firmwareChecker.requestLock(requestHandler);
                firmwareChecker.start();
            }
        } else {
            checkForUpdates(null);
        }
    }

    public void onCheckCustomUpdatesClick() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.title(R.string.dialog_update_custom_title);
        dialog.content(R.string.dialog_update_custom_content);
        // Sets the builder field directly, so the capital-letter keyboard applies to the input
        // created by the next call.
        dialog.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        // The true argument lets the dialog accept an empty entry; the empty check below then
        // skips the check, so nothing happens.
        dialog.input(getString(R.string.dialog_update_custom_placeholder), null, true, (alert, input) -> {
            String version = input.toString();
            if(!version.equals("")) {
                customVersion = version;
                checkForUpdates(version);
            }
        });

        dialog.positiveText(R.string.dialog_update_custom_positive);
        dialog.negativeText(R.string.dialog_update_custom_negative);
        dialog.show();
    }

    public void onUpdateButtonClick(View v)
    {
        // Hides every button so no second check or download can start while this download runs;
        // showUpdateAvailable restores the update button on failure.
        updateDMDButton.setVisibility(View.INVISIBLE);
        updatePCSW1Button.setVisibility(View.INVISIBLE);
        checkUpdatesButton.setVisibility(View.INVISIBLE);
        checkCustomUpdatesButton.setVisibility(View.INVISIBLE);

        messageView.setText(R.string.update_downloading);
        progressMessageView.setText(null);

        Revision selectedVersion = this.selectedVersion;
        // Without a selected revision, nothing is downloaded and the buttons stay hidden.
        if(selectedVersion != null) {
            // The URLs are rebuilt so that a custom version entered earlier selects the custom
            // location.
            downloader.urls = createUpdateUrls();
            BootType type = firmwareChecker.getSwVersion().getBootType();

            // A notRecoverable boot type needs a single image. For example, revision "1.2.3" with
            // boot label L becomes the file "L_PCSW1_L_1_2_3.bin", because %1$s is used twice.
            if(type == BootType.notRecoverable) {
                String version = selectedVersion.name.replace('.', '_');
                String name = String.format(Locale.US, "%1$s_PCSW1_%1$s_%2$s.bin",type.label, version);

                downloader.download(name, result -> {
                    if(!result.isSuccess()) {
                        DownloadStatus.DownloadError error = result.error;
                        DialogTexts texts = errorDialogs.get(error);
                        dialogFactory.createDialogFromTexts(texts).show();
                        showUpdateAvailable();
                    } else {
                        DownloadStatus.Payload payload = result.payload;
                        // currentUpdate is assigned before showDownloadComplete, so its call to
                        // onConnected takes the update-pending branch.
                        currentUpdate = new SimpleUpdateSession(this, payload.data);
                        showDownloadComplete();
                    }
                });
                // Returning here keeps the paired download below from also starting.
                return;
            }

            // called once both the firmware and the recovery image have been downloaded
            UpdateClient.PairCallback callback = (UpdateResult result) -> {
                // A null info means the pair did not complete, so the error decides which dialog
                // texts are shown.
                if(result.info != null) {
                    UpdateResult.Info info = result.info;
                    currentUpdate = new RecoveryUpdateSession(this, info.firmware, info.recovery);
                    showDownloadComplete();
                } else {
                    DownloadStatus.DownloadError error = result.error;
                    DialogTexts texts = errorDialogs.get(error);
                    dialogFactory.createDialogFromTexts(texts).show();
                    showUpdateAvailable();
                }
            };
            // Both status slots are cleared and the pair callback is set before either download
            // starts, so neither result can meet state left from an earlier attempt.
            downloader.firmwareStatus = null;
            downloader.recoveryStatus = null;
            downloader.pairCallback = callback;

            BootType normal = BootType.normal;
            BootType recovery = BootType.recovery;
            String nName = selectedVersion.name.replace('.', '_');
            // Both names use the same revision and differ only in boot label. For example, "1.2.3"
            // gives "N_PCSW1_N_1_2_3.bin" for the normal label N and the same pattern with the
            // recovery label.
            String firmwareName = String.format(Locale.US, "%1$s_PCSW1_%1$s_%2$s.bin", normal.label, nName);

            String rName = selectedVersion.name.replace('.', '_');
            String recoveryName = String.format(Locale.US, "%1$s_PCSW1_%1$s_%2$s.bin", recovery.label, rName);

            downloader.download(firmwareName, downloader::onFirmwareDownloaded);
            downloader.download(recoveryName, downloader::onRecoveryDownloaded);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        connectionManager.stop(this);
    }

    /**
     * With no session, this checks the update server. With a pending update, it checks the feeder
     * instead, and reachability enables or disables the start button. showDownloadComplete also
     * calls this directly.
     */
    @Override public void onConnected() {
        if(isUpdateIdle()) {
            onlineUpdateTask.onReachable = this::showSelectUpdate;
            onlineUpdateTask.onUnreachable = this::disableUpdateButtons;
            onlineUpdateTask.check();
        } else {
            offlineUpdateTask.onReachable = () -> {
                checkUpdatesButton.setEnabled(true);
                // highlightMessage only colors text already present in messageView;
                // showDownloadComplete puts the connect line there before this check runs.
                highlightMessage(messageView, getString(R.string.update_download_connect), androidx.core.content.ContextCompat.getColor(this, R.color.textColor));
                firmwareChecker.reset();
            };

            offlineUpdateTask.onUnreachable = () -> {
                checkUpdatesButton.setEnabled(false);
                // Resetting the view to its plain string removes any color span that
                // highlightMessage added.
                messageView.setText(messageView.getText().toString());
            };
            offlineUpdateTask.check();
        }
    }

    /**
     * Called when the upload socket opens. It swaps the message for the progress views and starts
     * the current session, whose description becomes the progress label.
     */
    @Override public void onOpen() {
        runOnUiThread(()-> {
            messageView.setVisibility(View.INVISIBLE);
            checkUpdatesButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressMessageView.setVisibility(View.VISIBLE);
            progressMessageView.setText(null);

            UpdateSession currentUpdate = this.currentUpdate;
            if(currentUpdate != null) {
                progressMessageView.setText(currentUpdate.getDescription());
                currentUpdate.start();
            }
        });
    }
    @Override public void onInfo(int info) {
        runOnUiThread(()-> {
            // Only this info code changes the screen; every other code is ignored.
            if(info == 0x25) {
                String updateComplete = getString(R.string.update_info_37);
                String endMessage = getString(R.string.update_end);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(updateComplete + "\n" + endMessage);
                progressBar.setVisibility(View.INVISIBLE);
                progressMessageView.setVisibility(View.INVISIBLE);
            }
        });
    }
    @Override public void onError(int error) {
        runOnUiThread(()-> {
            DialogTexts texts = serverErrorDialogs.get(error);
            // Codes with no entry in serverErrorDialogs still produce a dialog, using the generic
            // server error title and content.
            if(texts == null) {
                texts = new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error);
            }

            dialogFactory.createDialogFromTexts(texts).show();
            progressMessageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getString(R.string.update_server_error_end));
        });
    }
    @Override public void onClose()
    {
        runOnUiThread(() -> {
            // onSuccess sets the recovery phase before it closes the socket after the firmware
            // part, so that planned close shows no dialog. Any close outside that phase reports a
            // socket error.
            if(isRecoveryPhase()) {
                return;
            }

            showErrorDialog(R.string.dialog_update_websocket_title, R.string.dialog_update_websocket_content);
        });
    }
    @Override public void onProgress(int progress) {
        runOnUiThread(()-> progressBar.setProgress(progress));
    }

    @Override public void onSuccess() {
        runOnUiThread(()-> {
            // A SimpleUpdateSession skips this block and goes straight to showUploadComplete.
            if(currentUpdate instanceof RecoveryUpdateSession)
            {
                RecoveryUpdateSession session = (RecoveryUpdateSession) currentUpdate;
                // The recovery phase falls through to showUploadComplete, and other phases do
                // nothing.
                switch (session.phase) {
                    case firmware:
                        // first image done, the recovery image is uploaded on the next start
                        session.phase = UpdatePhase.recovery;
                        String updateComplete = getString(R.string.update_pcs_completed);
                        String endMessage = getString(R.string.update_end_first_part);
                        progressBar.setVisibility(View.INVISIBLE);
                        progressMessageView.setVisibility(View.INVISIBLE);
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(updateComplete + "\n" + endMessage);
                        checkUpdatesButton.setText(R.string.update_start_update);
                        checkUpdatesButton.setVisibility(View.VISIBLE);
                        // Disabled here; the feeder-reachable callback set in onConnected is what
                        // enables it again for the second upload.
                        checkUpdatesButton.setEnabled(false);

                        // This closes the used socket, so the next connect in startUpdateService
                        // fails and takes the reconnect path.
                        updateService.close(CloseFrame.NORMAL, "");
                        return;
                    case recovery: break;
                    default: return;
                }
            }

            showUploadComplete();
        });
    }

    /**
     * Custom checks are only disabled while idle, because during an update that button is already
     * hidden.
     */
    @Override public void onDisconnected() {
        checkUpdatesButton.setEnabled(false);

        if(isUpdateIdle())
            checkCustomUpdatesButton.setEnabled(false);
    }

    @Override public UploadStrategyFactory getDataHandler() {
        return dataHandler;
    }
    @Override public UploadChannel getUpdateSession() {
        return updateService;
    }

    /**
     * Clears the previous selection and stores the custom version before rebuilding the URLs. The
     * callback then shows a network or not-found dialog on failure, or, on success, the update
     * button and a result dialog.
     */
    public final void checkForUpdates(String customVersion)
    {
        selectedVersion = null;
        this.customVersion = customVersion;

        UpdateClient.CheckCallback callback = (UpdateStatus result) -> {
            if(!result.isSuccess()) {
                UpdateStatus.ClientError error = result.error;
                if(error == UpdateStatus.ClientError.network) {
                    showErrorDialog(R.string.dialog_update_connection_title, R.string.dialog_update_connection_content);
                } else {
                    int titleRes;
                    int contentRes = 0;

                    // A default check that finds nothing passes 0 as content, so only the title is
                    // chosen.
                    if(this.customVersion != null) {
                        titleRes = R.string.dialog_update_custom_not_found_title;
                        contentRes = R.string.dialog_update_custom_not_found_content;
                    } else {
                        titleRes = R.string.dialog_update_not_found_title;
                    }

                    showErrorDialog(titleRes, contentRes);
                }
                return;
            }

            // selectedVersion and the visible update button both depend on isNewerVersion, so a
            // revision equal to the installed one leaves the button hidden and the no-update
            // dialog appears.
            Revision next = result.response.revision;
            if(isNewerVersion(next)) {
                selectedVersion = next;
            }


            updatePCSW1Button.setVisibility(View.INVISIBLE);
            updateDMDButton.setVisibility(View.INVISIBLE);

            if(isNewerVersion(next)) {
                updatePCSW1Button.setVisibility(View.VISIBLE);
            }

            String versionText = "";
            if(isNewerVersion(next)) {
                StringBuilder builder = new StringBuilder();
                builder.append(versionText);
                builder.append(String.format(getString(R.string.update_version_format_pcsw1), next));

                versionText = builder.toString() + "\n";
            }

            if(!versionText.equals("")) {
                progressMessageView.setText(versionText);
            }

            String title;
            String content;
            // The dialog choice follows the button visibility set just above rather than
            // recomputing the comparison.
            if(updatePCSW1Button.getVisibility() == View.VISIBLE) {
                title = getString(R.string.dialog_update_new_version);
                content = versionText;
            } else {
                title = getString(R.string.dialog_update_no_update_title);
                content = getString(R.string.dialog_update_no_update_content);
            }

            MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
            dialog.title = title;
            dialog.content(content);
            dialog.positiveText(R.string.update_close);
            dialog.show();
        };

        // Runs after customVersion is stored, so createUpdateUrls sees the value of this check.
        downloader.urls = createUpdateUrls();
        downloader.check(callback);
    }

    public final UpdateUrls createUpdateUrls() {
        if(customVersion != null) {
            return new CustomUrls(updateUrl, customVersion);
        } else {
            // ConfigUrls is built from the installed software version reported by the presenter.
            return new ConfigUrls(updateUrl, firmwareChecker.getSwVersion());
        }
    }

    /**
     * True only for a RecoveryUpdateSession whose phase is recovery; it is false for no session
     * and for a SimpleUpdateSession.
     */
    public final boolean isRecoveryPhase() {
        UpdateSession session = currentUpdate;
        if(session instanceof RecoveryUpdateSession) {
            RecoveryUpdateSession recoverySession = (RecoveryUpdateSession) session;
            return recoverySession.phase == UpdatePhase.recovery;
        }
        return false;
    }

    public final void disableUpdateButtons() {
        checkUpdatesButton.setEnabled(false);
        checkCustomUpdatesButton.setEnabled(false);
        // Resetting to the plain string strips any highlight span.
        messageView.setText(messageView.getText().toString());
    }

    public final void showUploadComplete() {
        String updateComplete = getString(R.string.update_pcs_completed);
        String endMessage = getString(R.string.update_end);
        progressBar.setVisibility(View.INVISIBLE);
        progressMessageView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(updateComplete + "\n" + endMessage);
    }

    public final void showErrorDialog(int title, int message) {
        dialogFactory.createMessageDialog(title, message).show();
    }

    public final void startUpdateService()
    {
        // A used socket (the recovery phase) throws IllegalStateException; it is then reset and
        // opened again with a rebuilt strategy factory. A second failure propagates.
        try {
            updateService.connect();
        } catch (IllegalStateException e) {
            initDataHandler();
            updateService.reconnect();
        }
    }

    /**
     * The watchdog's not-responsive action. A boot type other than normal ends the attempt with
     * the server error message; normal schedules the upload.
     */
    public final void handleServerStatus()
    {
        if(firmwareChecker.getSwVersion().bootType != BootType.normal) {
            checkUpdatesButton.setVisibility(View.GONE);
            messageView.setText(R.string.update_server_error_end);
        } else {
            scheduleCheck();
        }
    }

    /**
     * Opens the upload socket, connecting the presenter first when needed. The delayed Handler
     * uses the looper of the calling thread.
     */
    public final void scheduleCheck() {
        if(!firmwareChecker.connected) {
            firmwareChecker.connect();
            // leave the presenter time to connect before opening the upload socket
            new Handler().postDelayed(this::startUpdateService, 1500);
        } else {
            startUpdateService();
        }
    }

    /**
     * Builds a VersionCheck only to read newer: equal to the repository value gives false and
     * anything else gives true. A repository of another type fails the cast.
     */
    public final boolean isNewerVersion(Revision version) {
        // any version other than the one currently installed is offered
        return (((ConstantFeederSource) versionRepository).value.equals(version)
                ? new VersionCheck(false, VersionCheck.Reason.equalToCurrentVersion)
                : new VersionCheck(true, null)).newer;
    }

    /**
     * Locks exit and hides the up arrow, then calls onConnected, which sees the new session and
     * checks the feeder.
     */
    public final void showDownloadComplete()
    {
        String completeText = getString(R.string.update_download_complete);
        String connectText = getString(R.string.update_download_connect);
        messageView.setText(TextUtils.join("\n", new String[]{completeText, connectText}));
        checkUpdatesButton.setText(R.string.update_start_update);
        checkUpdatesButton.setVisibility(View.VISIBLE);
        exitAllowed = false;
        runOnUiThread(()-> {
            ActionBar bar = getSupportActionBar();
            if(bar != null) {
                bar.setDisplayHomeAsUpEnabled(false);
            }
        });
        onConnected();
    }

    /**
     * Enables both check buttons, colors the select-update prompt if it is already in the message,
     * and locks exit. It also disconnects the presenter.
     */
    public final void showSelectUpdate()
    {
        checkUpdatesButton.setEnabled(true);
        checkCustomUpdatesButton.setEnabled(true);
        highlightMessage(messageView, getString(R.string.update_select_update), androidx.core.content.ContextCompat.getColor(this, R.color.textColor));
        exitAllowed = false;
        runOnUiThread(()-> {
            ActionBar bar = getSupportActionBar();
            if(bar != null) {
                bar.setDisplayHomeAsUpEnabled(false);
            }
        });
        firmwareChecker.disconnect();
    }

    /**
     * Used after a failed download; it shows the update button again only if the selected revision
     * differs from the installed version.
     */
    public final void showUpdateAvailable() {
        messageView.setText(R.string.update_select_update);
        if(selectedVersion != null) {
            FirmwareVersion current = firmwareChecker.getSwVersion();
            if(!current.version.equals(selectedVersion)) {
                updatePCSW1Button.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a new factory each time; startUpdateService calls it before reconnecting so the
     * reopened socket gets a fresh strategy factory.
     */
    public final void initDataHandler() {
        dataHandler = new UploadStrategyFactory(updateService);
    }

    /**
     * Colors from the first occurrence of text to the end of the view's current text. For example,
     * "Done\nSelect" with text "Select" spans 5 to 11. The text argument is never inserted, so
     * when it is absent the view stays unchanged.
     */
    public final void highlightMessage(TextView view, String text, int color ) {
        String tv = view.getText().toString();
        Spannable sb = new SpannableString(tv);
        int start = tv.indexOf(text);
        int end = tv.length();

        if (start == -1) {
            return;
        }

        sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(sb, TextView.BufferType.SPANNABLE);
    }
    public final boolean isUpdateIdle() {
        return currentUpdate == null;
    }

    @Override public void onEvent(UploadEvent event) {
        runOnUiThread(()->{
            // first constant: protocol error, second: byte transfer error
            switch (event) {
                case ack:
                    progressBar.setVisibility(View.INVISIBLE);
                    progressMessageView.setText(null);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.update_end);
                    showErrorDialog(R.string.dialog_update_upload_error_title, R.string.dialog_update_upload_error_protocol);
                    break;
                // The positive choice restarts the current session on the same socket with its
                // description shown again; the negative choice ends with the update-end message.
                // Any other event leaves the screen unchanged.
                case bytesNotMatching:
                    progressBar.setVisibility(View.INVISIBLE);
                    progressMessageView.setText(null);

                    MaterialDialog.Builder alert = new MaterialDialog.Builder(this);
                    alert.title(R.string.dialog_update_upload_error_title);
                    alert.content(R.string.dialog_update_upload_error_content_bytes);
                    alert.positiveText(R.string.dialog_update_upload_error_positive);
                    alert.negativeText(R.string.dialog_update_upload_error_negative);
                    alert.onPositiveCallback = (dialog1, which) -> {
                        UpdateSession current = currentUpdate;
                        if(current != null) {
                            progressMessageView.setText(current.getDescription());
                            current.start();
                        }
                    };

                    alert.onNegativeCallback = (dialog1, which) -> {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(R.string.update_end);
                    };

                    alert.show();
                    break;
            }
        });
    }
}
