/*
 * Shows the home screen, where the user picks a protocol and then a CAN node before the feeder
 * functions become available. Choosing a node sends it to the client, pushes the parameter list
 * and requests feeder detection. A detected feeder fills the toolbar subtitle and reveals the main
 * section and the operation bar's node and error controls; a failed detection hides them again and
 * shows an error. At startup the device's mode and checksum are checked, and the app warns about
 * recovery or a bad checksum. onResume restarts the manager and, after a return from the firmware
 * update screen, repeats the node selection.
 */
package it.obridex.rojwifeeder.ui.home;

import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import app.pcs.client.PcsW1Client;
import app.prefs.PreferencesStore;
import app.crypto.ScanPresenter;
import app.pcs.model.ChecksumResult;
import app.pcs.model.Model;
import app.pcs.model.Parameter;
import app.pcs.model.ProtocolType;
import app.pcs.model.SensorType;
import app.pcs.model.StartupMode;
import app.navigation.ActivityLauncher;
import app.ui.dialog.DialogBuilder;
import app.core.feeder.view.action.Dismissible;
import app.core.feeder.view.action.Refreshable;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends AppCompatActivity implements Dismissible, Refreshable {

    /**
     * Every view field below is assigned by the view binding during ButterKnife.bind.
     */
    public CoordinatorLayout mainContent;

    public Toolbar toolbar;

    public OperationBarView operationBar;

    public RelativeLayout protocolSelectorLayout;

    public Button protocolSelector;

    public RelativeLayout canNodeSelectorLayout;

    public Button canNodeSelector;

    public RelativeLayout mainSectionContainerLayout;

    public ScanPresenter feederManager;
    public PreferencesStore preferences;
    public ActivityLauncher navigator;
    public DialogBuilder dialogFactory;

    /**
     * Supplies the CAN node dialog's entries; a dialog position is used directly as an index into
     * this list.
     */
    public ArrayList<String> canNodes;
    /**
     * Sent to the manager on every node selection, before detection is requested.
     */
    public ArrayList<Parameter> feeders;
    public ArrayList<Parameter> supportedFeeders;

    @Override public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        //Imposta la action bar
        setSupportActionBar(toolbar);

        //Imposta lo stato iniziale della UI
        canNodeSelectorLayout.setVisibility(View.GONE);
        protocolSelectorLayout.setVisibility(View.VISIBLE);
        // The node and error controls stay hidden until selectCanNode detects a feeder.
        operationBar.hideCanAndError();
        operationBar.setWorker(feederManager);
        // The operation bar calls back into this activity: dismiss opens the error screen and
        // refresh opens the config screen.
        operationBar.setErrorButtonListener(this);
        operationBar.setConfigButtonListener(this);

        hideMainSection();

        // A null mode or checksum shows nothing. The recovery warning and the checksum warning are
        // checked separately, and the checksum warning applies only in normal mode.
        feederManager.requestInfo((mode, checksum) -> {
            if (mode == null || checksum == null) {
                return;
            }

            if (mode == StartupMode.recovery) {
                dialogFactory.createConfirmDialog(R.string.home_error_recovery_running_title, R.string.home_error_recovery_running_message, R.string.close).show();
            }

            if (mode == StartupMode.normal && (checksum == ChecksumResult.ko || checksum == ChecksumResult.error || checksum == ChecksumResult.unknownToken)) {
                dialogFactory.createConfirmDialog(R.string.home_error_recovery_ko_title, R.string.home_error_recovery_ko_message, R.string.close).show();
            }
        });
        // Detection is requested with no callback, so its result is not handled here.
        feederManager.requestFeeder(null);
    }

    /**
     * Sends the chosen node, then the parameter list, then requests detection, in that order. The
     * button shows the node text at once, before the detection result arrives.
     */
    public final void selectCanNode(String canNodeText) {
        ((PcsW1Client) feederManager.client).sendParameter("__SL_P_U03", canNodeText);
        feederManager.sendItems(feeders);
        feederManager.requestFeeder(detected -> {
            boolean correctlyDetected = detected != null;

            if (correctlyDetected) {
                Enum model = detected.model;
                String feederText = String.format(
                        "Feeder %s - %s",
                        model == Model.vdw ? "XD X3 PLUS" : model.toString().toUpperCase(),
                        detected.sensor == SensorType.mechanical ? "MEC" : "OPT");
                toolbar.setSubtitle(feederText);
                operationBar.showCanAndError();
                mainSectionContainerLayout.setVisibility(View.VISIBLE);
                return;
            }
            clearSubtitle();
            operationBar.hideCanAndError();
            hideMainSection();
            MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(dialogFactory.context);
            alertBuilder.title(R.string.error);
            alertBuilder.content(R.string.home_error_impossible_discover_feeder_type);
            alertBuilder.positiveText(R.string.confirm);
            MaterialDialog alert = new MaterialDialog(alertBuilder);
            alert.show();
        });
        canNodeSelector.setText(canNodeText);
    }

    /**
     * A null protocol only clears the manager's swMinor and feederDetected fields and leaves the
     * UI alone. Otherwise the button label is taken from labelResources at the protocol's ordinal,
     * and the guard throws if there are more labels than enum constants.
     */
    public final void selectProtocol(ProtocolType protocolType) {
        if (protocolType == null) {
            feederManager.swMinor = null;
            feederManager.feederDetected = false;
            return;
        }

        feederManager.setProtocol(protocolType);
        List<Integer> labels = ProtocolType.labelResources();
        if (labels.size() > ProtocolType.values().length) {
            throw new IllegalStateException("Strings in sync with the enum");
        }
        protocolSelector.setText(labels.get(protocolType.ordinal()).intValue());
        canNodeSelectorLayout.setVisibility(View.VISIBLE);
    }

    public final void hideMainSection() {
        mainSectionContainerLayout.setVisibility(View.GONE);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_download_firmware:
                navigator.launch(ActivityLauncher.Screen.downloadFirmware);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Resets the node button, protocol, subtitle and feeder controls before listing the protocols.
     * A list position is turned back into a protocol with fromOrdinal, so the label order must
     * match the enum order.
     */
    public void onProtocolSelectorClick() {
        canNodeSelector.setText(R.string.home_selector_text);
        selectProtocol(null);
        clearSubtitle();
        operationBar.hideCanAndError();
        hideMainSection();

        ArrayList<String> strings = new ArrayList<>();
        for (Integer e : ProtocolType.labelResources()) {
            strings.add(getResources().getString(e));
        }

        MaterialDialog dialog = dialogFactory.createListDialog(
                strings,
                (listDialog, itemView, position, text) -> {
                    selectProtocol(ProtocolType.fromOrdinal(position));
                    return true;
                });
        dialog.show();
    }

    public void onCanNodeSelectorClick() {
        MaterialDialog dialog = dialogFactory.createListDialog(
                canNodes,
                (listDialog, itemView, position, text) -> {
                    selectCanNode(canNodes.get(position));
                    return true;
                });
        dialog.show();
    }

    public void onInfoButtonClick() {
        navigator.launch(ActivityLauncher.Screen.info);
    }

    public void onSensorsButtonClick() {
        navigator.launch(ActivityLauncher.Screen.sensors);
    }

    public void onControlButtonClick() {
        navigator.launch(ActivityLauncher.Screen.control);
    }

    public void onSettingButtonClick() {
        navigator.launch(ActivityLauncher.Screen.settings);
    }

    /**
     * The manager's view is set again before start, so its updates go to this screen's operation
     * bar. When the update-screen flag is set, the shown node is selected again unless the button
     * still holds the literal placeholder "Select …", and the flag is cleared so this happens once
     * per return.
     */
    @Override public void onResume() {
        super.onResume();
        feederManager.view = operationBar;
        feederManager.start();
        if (preferences.prefs.getBoolean(PreferencesStore.NavigationSource.fromFeederSoftwareUpdateActivity.route, false)) {
            if (!canNodeSelector.getText().toString().equals("Select \u2026")) {
                selectCanNode(canNodeSelector.getText().toString());
            }

            preferences.prefs.edit().putBoolean(PreferencesStore.NavigationSource.fromFeederSoftwareUpdateActivity.route, false).apply();
        }
    }

    @Override public void dismiss() {
        navigator.launch(ActivityLauncher.Screen.error);
    }

    @Override public void refresh() {
        navigator.launch(ActivityLauncher.Screen.config);
    }

    public final void clearSubtitle() {
        toolbar.setSubtitle(null);
    }
}
