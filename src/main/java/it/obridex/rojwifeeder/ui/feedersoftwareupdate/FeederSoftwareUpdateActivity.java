/*
 * Lists the feeders reported by the connected adapter, attaches the firmware images stored on the
 * device to each one, and uploads the chosen firmware to the feeders the user marks, one at a
 * time. The list request in onCreate fills feeders and hands that same list to the adapter, which
 * reports ticks and firmware choices back through onFeederChanged. The refresh menu item copies
 * the marked feeders into feedersToUpdate and, once confirmed, startUpload opens a progress dialog
 * and connects the socket. The socket's callbacks drive the rest: onOpen uploads the feeder at
 * currentIndex, and onSuccess advances the index and uploads the next until none remain. onCreate
 * also sets a preference flag that HomePageActivity.onResume reads and clears.
 */
package it.obridex.rojwifeeder.ui.feedersoftwareupdate;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import app.settings.prefs.PrefsStore;
import app.upload.DmdUploadStrategy;
import app.upload.ResponseParser;
import app.upload.UploadEvent;
import app.upload.UploadListener;
import app.upload.UploadStrategy;
import app.prefs.PreferencesStore;
import app.crypto.ScanPresenter;
import app.pcs.model.DividerDecoration;
import app.pcs.model.Family;
import app.pcs.model.LedState;
import app.pcs.model.Model;
import app.pcs.model.Parameter;
import app.ui.dialog.DialogBuilder;
import app.feeder.firmware.FeederAdapter;
import app.feeder.firmware.FeederNode;
import app.feeder.firmware.FeederSocket;
import app.feeder.firmware.Firmware;
import app.di.firmware.DialogTexts;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.downloadfirmware.DownloadFirmwareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeederSoftwareUpdateActivity extends AppCompatActivity implements FeederAdapter.FeederChangeListener, UploadListener {

    /**
     * Assigned by the view binding during ButterKnife.bind, so it is null until onCreate has bound
     * the layout.
     */
    public RecyclerView feederlistView;

    public Toolbar toolbar;

    /**
     * Filled once by the list callback in onCreate and shared with the adapter as the same object,
     * so adapter positions index straight into this list.
     */
    public List<FeederNode> feeders = new ArrayList<>();

    /**
     * Maps uploader error codes to dialog texts; a code with no entry falls back to a generic
     * server error in onError.
     */
    public Map<Integer, DialogTexts> errorMessages;
    public PreferencesStore preferences;
    public ArrayList<Parameter> feederTypes;
    public PrefsStore fileStorage;

    public FeederAdapter feederAdapter;
    public FeederSocket uploader;
    public ScanPresenter feederManager;
    public DialogBuilder dialogFactory;

    public MaterialDialog feederListDialog,
            uploadDialog;
    public MaterialDialog.Builder finishedDialog;
    /**
     * Holds the feeders marked when the refresh item was confirmed; currentIndex is the position
     * in this list now being uploaded.
     */
    public List<FeederNode> feedersToUpdate = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * A run with more than 8 marked feeders is refused with a limit dialog, so 8 is the most one
     * run takes.
     */
    public int maxFeeders = 8;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger-android expects for activities, so every
        // injected field is set before anything below uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_software_update);
        ButterKnife.bind(this);
        // HomePageActivity.onResume sees this flag on return, selects its CAN node again and
        // clears the flag.
        preferences.prefs.edit().putBoolean(PreferencesStore.NavigationSource.fromFeederSoftwareUpdateActivity.route, true).apply();
        // The display stays on while this screen is visible, so it does not time out during a long
        // upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.feeder_settings_update);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        feederlistView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        feederlistView.setHasFixedSize(true);
        feederlistView.addItemDecoration(new DividerDecoration(this));
        feederlistView.setAdapter(feederAdapter);

        // Unless the manager reports LedState.on, only an explanatory dialog appears; the feeder
        // list is never requested and the list stays empty.
        if (feederManager.mode != LedState.on) {
            dialogFactory.createMessageDialog(R.string.download_list_firmware_dialog_title,
                    R.string.download_list_firmware_dialog_text).show();
            return;
        }


        feederListDialog = dialogFactory.createMessageBuilder(this, "Downloading feeder list").show();
        feederListDialog.show();
        feederManager.requestItems(feederTypes, feedersFromNet ->  {
            // On a null result nothing is added; only the loading dialog is closed.
            if (feedersFromNet == null) {
                feederListDialog.dismiss();
                return;
            }
            // Each reported feeder gets its own list of firmware choices, built from stored
            // firmware and then from stored custom images.
            for (FeederNode eachFeeder : feedersFromNet) {
                List<Firmware> availableFirmwares = new ArrayList<>();

                //If the feeder is unknown, add all feeder entries, otherwise only the corresponding one
                if (eachFeeder.feederModel == Model.unknown) {
                    for (Family eachFamily : Family.supportedFamilies()) {
                        Firmware firmwareEntry = buildFirmwareEntry(eachFamily);
                        // Only families with stored firmware bytes are offered, for a known model
                        // too.
                        if (firmwareEntry.data != null) {
                            availableFirmwares.add(firmwareEntry);
                        }
                    }
                } else {
                    Firmware firmwareEntry = buildFirmwareEntry(Family.familyOf(eachFeeder.feederModel));
                    if (firmwareEntry.data != null) {
                        availableFirmwares.add(firmwareEntry);
                    }
                }

                // Custom images are kept under a comma-separated list of family names, and each
                // name with stored bytes adds a Family.custom entry. A version containing dashes
                // keeps only its first and third parts, joined: "A-B-C" becomes "AC". A version
                // with no dash is used unchanged.
                String stringFamilyNames = fileStorage.getString(DownloadFirmwareActivity.CUSTOM_FIRMWARE_KEY);
                if (stringFamilyNames != null) {
                    String[] familiesNames = stringFamilyNames.split(",");
                    for (String familyName : familiesNames) {
                        byte[] storedBytes = fileStorage.getBytes(Family.firmwareName(familyName));
                        if (storedBytes != null) {
                            String version = fileStorage.getString(Family.versionName(familyName));
                            if (version.contains("-")) {
                                String[] package_version = version.split("-");
                                version = package_version[0] + package_version[2];
                            }
                            byte[] bytes = fileStorage.getBytes(Family.firmwareName(familyName));
                            availableFirmwares.add(new Firmware(Family.custom, version, bytes));
                        }
                    }
                }

                eachFeeder.firmwares = availableFirmwares;
                // The first available image is preselected, so built-in firmware comes before
                // custom images; with no images the selection is null.
                eachFeeder.selectedFirmware = availableFirmwares.size() > 0 ? availableFirmwares.get(0) : null;
                // Every feeder starts unmarked; only onFeederChanged can mark it for updating.
                eachFeeder.updating = false;

                feeders.add(eachFeeder);
            }

            feederListDialog.dismiss();
            // The adapter gets the same list object rather than a copy, which onFeederChanged
            // relies on when it indexes feeders by adapter position.
            feederAdapter.items = feeders;
            feederAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds the firmware choice for one family from storage. The version is the first and third
     * dash-separated parts of the stored version label joined, for example "A-B-C" gives "AC", or
     * an empty string if no label is stored. The bytes come from the key made of the family name
     * plus "-Firmware", and are null when nothing is stored.
     */
    public final Firmware buildFirmwareEntry(Family family) {
        String version_package = fileStorage.getString(Family.versionLabel(family));
        String version = "";

        if (version_package != null) {
            String[] package_version = version_package.split("-");
            version = package_version[0] + package_version[2];
        }

        byte[] data = fileStorage.getBytes(Family.familyName(family) + "-Firmware");

        return new Firmware(family, version, data);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload_firmware, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.download_firmware_refresh:
                // Each confirmed run starts again at the first marked feeder.
                currentIndex = 0;

                // The marked feeders are copied, so later ticks in the list do not change a run in
                // progress.
                List<FeederNode> marked = new ArrayList<>();
                for (FeederNode feeder : feeders) {
                    if (feeder.updating) {
                        marked.add(feeder);
                    }
                }
                feedersToUpdate = marked;

                MaterialDialog dialog;
                if (feedersToUpdate.isEmpty()) {
                    dialog = dialogFactory.createConfirmDialog(R.string.feeder_list_to_update_empty_title, R.string.feeder_list_to_update_empty_text,
                            R.string.close);
                } else if (feedersToUpdate.size() > maxFeeders) {
                    DialogTexts texts = new DialogTexts(R.string.upload_firmware_maximum_reached_title, R.string.upload_firmware_maximum_reached_text);
                    dialog = dialogFactory.createDialogFromTexts(texts);
                } else {
                    // Each marked feeder adds a line with its node id and chosen firmware name to
                    // the confirmation text.
                    StringBuilder feedersText = new StringBuilder();
                    for (FeederNode node : feedersToUpdate) {
                        feedersText
                                .append("Node ")
                                .append(node.nodeId)
                                .append(" ")
                                .append(node.selectedFirmware.name)
                                .append(" ")
                                .append("\n")
                                .append(" ");
                    }
                    dialogFactory.createConfirmBuilderWithCallback(this, R.string.feeder_list_to_update_confirm_title,
                            String.format("These feeders will be updated:\n %s \n\nThis operation is irreversible.\nYou want to continue?", feedersText), (d, which) -> {
                        // If the adapter worker is not connected try to reconnect
                        if (!feederManager.connected) {
                            feederManager.connect();
                            new Handler().postDelayed(this::startUpload, 1500L);
                        } else {
                            startUpload();
                        }
                    }).show();
                    // This branch has already shown its own confirmation dialog, so it returns
                    // before the shared dialog.show() below.
                    return true;
                }

                dialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then connects the upload socket with this
     * activity as its listener. The socket's callbacks do the actual work: onOpen starts the first
     * upload. The reset dialog is built here but only shown by onSuccess after the last feeder.
     */
    public final void startUpload() {
        String statusText = buildStatusText(feedersToUpdate, currentIndex);
        MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(dialogFactory.context);
        progressBuilder.content(statusText);
        // A determinate bar with a maximum of 100; onProgress maps each feeder's progress onto
        // this single scale for the whole run.
        progressBuilder.progress(false, 100);
        progressBuilder.canceledOnTouchOutside = false;
        progressBuilder.cancelable = false;
        progressBuilder.canceledOnTouchOutside = false;
        uploadDialog = progressBuilder.show();
        // The listener is set before connect so that onOpen and the later callbacks reach this
        // activity.
        uploader.listener = this;
        uploader.strategy = new DmdUploadStrategy(uploader, new ResponseParser());
        try {
            uploader.connect();
        } catch (IllegalStateException e) {
            uploader.listener = this;
            uploader.strategy = new DmdUploadStrategy(uploader, new ResponseParser());
            uploader.connect();
        }
        finishedDialog = dialogFactory.createConfirmBuilder(this, R.string.upload_firmware_reset_wifeeder_title, R.string.upload_firmware_reset_wifeeder_text,
                (dialog, which) -> {
                    dialog.dismiss();
                    uploader.send("Reset");
                    MaterialDialog finishDialog = dialogFactory.createTwoTextDialog(FeederSoftwareUpdateActivity.this, R.string.feeder_list_to_update_finish_title, R.string.feeder_list_to_update_finished_text);
                    finishDialog.show();
                }
        );
    }

    /**
     * Writes one line per feeder: entries before index are Completed, the one at index is
     * Updating, and later ones are Waiting. With three feeders and index 1, the lines read
     * Completed, Updating, Waiting.
     */
    public final String buildStatusText(List<FeederNode> toUpdate, int index) {
        StringBuilder statusBuilder = new StringBuilder();
        String status;
        for (int i = 0; i < toUpdate.size(); i++) {
            FeederNode node = toUpdate.get(i);

            if (i < index) {
                status = "Completed";
            } else if (i == index) {
                status = "Updating";
            } else {
                status = "Waiting";
            }
            statusBuilder
                    .append("Node ")
                    .append(node.nodeId)
                    .append(" ")
                    .append(node.selectedFirmware.name)
                    .append(": ")
                    .append(status)
                    .append("\n");
        }
        return statusBuilder.toString();
    }

    /**
     * Sends the selected firmware of the feeder at currentIndex to that node's id under the fixed
     * file name "FwFeeder.mot". When the socket is not connected it returns without starting
     * anything, and no callback follows.
     */
    public final void uploadCurrentFeeder() {
        FeederNode feeder = feedersToUpdate.get(currentIndex);
        int nodeId = feeder.nodeId;
        byte[] data = feeder.selectedFirmware.data;
        if (uploader.connected) {
            UploadStrategy strategy = uploader.strategy;
            if (strategy == null) {
                throw new RuntimeException("Instance of UploadStrategy is required");
            }
            strategy.startUpload(nodeId, "FwFeeder.mot", data);
        }
    }

    /**
     * Position indexes feeders, which is the adapter's list. The chosen firmware is the first
     * entry whose name equals selectedFw, so if two entries share a name the earlier one wins.
     */
    @Override public void onFeederChanged(int position, boolean updating, String selectedFw) {
        FeederNode feederInfo = feeders.get(position);
        feederInfo.updating = updating;
        List<Firmware> firmwares = feederInfo.firmwares;
        int index = -1;

        for (Firmware firmware : firmwares) {
            if (firmware.name.equals(selectedFw)) {
                index = firmwares.indexOf(firmware);
                break;
            }
        }
        feederInfo.selectedFirmware = feederInfo.firmwares.get(index);
    }

    /**
     * Runs on the UI thread because the dialog is touched, and it moves the bar off zero before
     * the first feeder's upload begins.
     */
    @Override public void onOpen() {
        runOnUiThread(() -> {
            uploadDialog.setProgress(1);
            uploadCurrentFeeder();
        });
    }

    @Override public void onInfo(int infoCode) {
        //NO OP
    }

    /**
     * Scales one feeder's 0-100 progress into its share of the whole run. With 4 feeders,
     * currentIndex 1 and progress 50: stageValue = 100 / 4 = 25, partial = 50 × 25 / 100 = 12.5,
     * and the bar shows (int) 37.5 = 37.
     */
    @Override public void onProgress(int progress) {
        float total = 100.0F;
        float stageValue = (float) (currentIndex * 100) / feedersToUpdate.size();
        float partial = progress * (total / feedersToUpdate.size()) / total; //NOSONAR
        final int realProgress = (int) (partial + stageValue); //NOSONAR

        runOnUiThread(() -> {
            uploadDialog.setProgress(realProgress);
            String statusText = buildStatusText(feedersToUpdate, currentIndex);
            uploadDialog.content.setText(statusText);
            uploadDialog.content.setVisibility(TextUtils.isEmpty(statusText) ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Any upload event, whatever its code, is shown as the same protocol error dialog.
     */
    @Override public void onEvent(UploadEvent eventCode) {
        runOnUiThread(() -> dialogFactory.createTwoTextDialog(FeederSoftwareUpdateActivity.this,
                R.string.ALERT_FIRMWARE_UPDATE_UPLOAD_ERROR_TITLE, R.string.ALERT_FIRMWARE_UPDATE_UPLOAD_ERROR_CONTENT_PROTOCOL).show());
    }

    /**
     * Known codes use their mapped texts; any other code gets the generic server error title and
     * text.
     */
    @Override public void onError(int errorCode) {
        DialogTexts errorDialog = errorMessages.get(errorCode);
        if (errorDialog == null) {
            errorDialog = new DialogTexts(R.string.dialog_update_server_error_title, R.string.dialog_update_server_error);
        }

        final DialogTexts texts = errorDialog;
        runOnUiThread(() -> dialogFactory.createDialogFromTexts(texts).show());
    }

    /**
     * The next upload starts straight from this callback's thread, while the dialog changes after
     * the last feeder are posted to the UI thread.
     */
    @Override public void onSuccess() {
        currentIndex += 1;
        if (currentIndex < feedersToUpdate.size()) {
            uploadCurrentFeeder();
        } else {
            runOnUiThread(() -> {
                uploadDialog.dismiss();
                finishedDialog.show();
            });
        }
    }

    /**
     * A close before every chosen feeder succeeded (no connection, or lost midway) ends the upload
     * as a lost connection, not as finished.
     */
    @Override public void onClose() {
        // The outcome is read before posting to the UI thread. With 3 feeders, a close at
        // currentIndex 3 shows the finished texts, and a close at 2 shows the websocket texts.
        boolean done = currentIndex >= feedersToUpdate.size();
        runOnUiThread(() -> {
            uploadDialog.dismiss();
            dialogFactory.createTwoTextDialog(this, done ? R.string.feeder_list_to_update_finish_title : R.string.dialog_update_websocket_title,
                    done ? R.string.feeder_list_to_update_finished_text : R.string.dialog_update_websocket_content).show();
        });
    }
}
