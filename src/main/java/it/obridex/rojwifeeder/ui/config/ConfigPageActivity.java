/*
 * Shows the configuration screen, where the user can rename the feeder's Wi-Fi network, change its
 * password, or open the update and tutorial screens. onCreate injects dependencies, inflates and
 * binds the layout, and sets up the toolbar. Each onResume makes the shared ScanPresenter report
 * to this page's operation bar. The click handlers are attached by ConfigPageActivity_ViewBinding.
 * The name dialog checks the input on every edit and sends the accepted name through the
 * presenter's client. The password dialog is built by hand around a custom view, and its two
 * fields share one watcher that gets the save button.
 */
package it.obridex.rojwifeeder.ui.config;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import dagger.android.AndroidInjection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import app.pcs.client.PcsW1Client;
import app.crypto.ScanPresenter;
import app.navigation.ActivityLauncher;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.PasswordTextWatcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.operationbar.OperationBarView;

import java.util.Objects;

public class ConfigPageActivity extends AppCompatActivity {

    public Toolbar toolbar;

    /**
     * Both this field and toolbar are assigned by ConfigPageActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    public OperationBarView operationBar;
    public ActivityLauncher launcher;
    public DialogBuilder dialogs;
    public ScanPresenter presenter;

    /**
     * Holds the most recently built password dialog; each click on the password item replaces it
     * with a new dialog.
     */
    public MaterialDialog passwordDialog = null;

    /**
     * Tag of the password dialog: the page whose presenter sends the new password.
     */
    public static class SaveDialogHolder implements DialogBuilder.DialogTag {
        /**
         * The page that opened the dialog, carried in the tag passed to savePassword and to the
         * text watcher.
         */
        public final ConfigPageActivity page;

        public SaveDialogHolder(ConfigPageActivity page) {
            this.page = page;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, the order AndroidInjection expects for
        // activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_page);
        // Binding must follow setContentView, because it looks the views up by id in the inflated
        // layout and sets the toolbar used just below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar ab = this.getSupportActionBar();

        if(ab != null){
            ab.setTitle("Config");
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    public void onPasswordClicked(){
        DialogBuilder.DialogTag tag = new SaveDialogHolder(this);
        // The builder is created with the context held by dialogs, not with this activity.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.dialogs.context);
        builder.title(R.string.settings_wifi_password);

        LayoutInflater inflater = LayoutInflater.from(builder.context);
        // Inflated with a null parent, so the returned view is not yet attached to any ViewGroup.
        View view = inflater.inflate(R.layout.change_password_view, null);
        // custom view setup, not wrapped in a scroll view
        if (builder.content != null) {
            // These guards reject a builder already set up for content, items, text input or
            // progress, any of which cannot be combined with a custom view.
            throw new IllegalStateException("You cannot use customView() when you have content set.");
        }
        if (builder.items != null) {
            throw new IllegalStateException("You cannot use customView() when you have items set.");
        }
        if (builder.inputCallback != null) {
            throw new IllegalStateException("You cannot use customView() with an input dialog");
        }
        if (builder.progress > -2 || builder.indeterminateProgress) {
            throw new IllegalStateException("You cannot use customView() with a progress dialog");
        }
        // Detaches the view from an existing parent before handing it to the dialog; after the
        // null-parent inflate above this finds no parent.
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        builder.customView = view;
        builder.wrapCustomViewInScroll = false;
        builder.positiveText(R.string.dialog_settings_save);
        // On save, dialogs.savePassword gets the tag, so it can reach this page, along with the
        // dialog and the pressed action.
        builder.onPositiveCallback = (shown, action) -> this.dialogs.savePassword(tag, shown, action);
        builder.negativeText(R.string.close);

        MaterialDialog dialog = new MaterialDialog(builder);
        // Throws NullPointerException if the built dialog exposes no custom view.
        View customView = Objects.requireNonNull(dialog.getCustomView());
        MDButton positiveButton = dialog.getActionButton(DialogAction.POSITIVE);
        // One watcher instance is attached to both password fields and is given the positive
        // button, so either field's edits reach the same object.
        PasswordTextWatcher watcher = new PasswordTextWatcher(this.dialogs, customView, tag, positiveButton);
        this.dialogs.addWatcher(customView, R.id.setting_new_password, watcher);
        this.dialogs.addWatcher(customView, R.id.setting_repeat_password, watcher);
        //first time view is empty
        positiveButton.setEnabled(false);
        this.passwordDialog = dialog;
        this.passwordDialog.show();
    }

    public void refreshOperationBar() {
        // The presenter is shared with other pages (ControlPageActivity also sets presenter.view
        // in onResume), so whichever page resumed last receives its updates.
        presenter.view = operationBar;
        operationBar.hideCanAndError();
        operationBar.setWorker(presenter);
    }

    public void onFeederFirmwareupdateClicked(){
        launcher.launch(ActivityLauncher.Screen.feederUpdate);
    }


    public void onNetworkNameClicked(){
        dialogs.createSettingsDialog(
                R.string.settings_wifi_name,
                R.string.settings_wifi_name_description,
                getString(R.string.settings_wifi_name_hint),
                (dialog, input) -> {
                    String ssidName = input.toString();
                    // The name is valid only if it is 6 to 20 characters and all ASCII letters or
                    // digits. For example, "Feeder01" passes, "My Feeder" fails on the space, and
                    // "abc12" fails on length. An empty string fails the length test.
                    boolean validName = !ssidName.matches("^.*[^a-zA-Z0-9].*$")  //ssid has to contain valid characters
                            && ssidName.length() >= 6
                            && ssidName.length() <= 20;
                    // Runs on every input change, so the save button follows the current text.
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(validName);
                },
                (dialog, action) -> {
                    String name = dialog.input.getText().toString();
                    // The cast throws ClassCastException if the presenter's client is not a
                    // PcsW1Client.
                    PcsW1Client client = (PcsW1Client)presenter.client;
                    // Sends the typed name unchanged under this parameter key.
                    client.sendParameter("__SL_P_U94",name);
                },
                R.string.close
        ).show();
    }

    public void onfirmwareupdateClicked(){
        // Opens the tutorial screen, not the feeder update screen that
        // onFeederFirmwareupdateClicked opens.
        launcher.launch(ActivityLauncher.Screen.tutorial);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar's up arrow, enabled in onCreate, closes this page.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOperationBar();
    }
}
