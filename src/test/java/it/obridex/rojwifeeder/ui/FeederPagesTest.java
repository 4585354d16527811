/*
 * Opens each feeder page from the home page as a user would and checks it against the feeder host.
 * home() picks the iRoj protocol and node 1 and polls until a feeder is detected. open() taps a
 * button, checks the started intent and builds that page from it. Register values are put into the
 * host before a page opens, and writes are read back from the host's form fields. __SL_P_U00
 * carries register writes as register id, 2 and raw value joined by underscores, while __SL_P_U94
 * and __SL_P_U93 carry the Wi-Fi name and password.
 */
package it.obridex.rojwifeeder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crypto.ScanPresenter;
import app.pcs.model.PowerSwitch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.infrastructure.ParameterLayout;
import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;
import it.obridex.rojwifeeder.ui.control.ControlPageActivity;
import it.obridex.rojwifeeder.ui.error.ErrorPageActivity;
import it.obridex.rojwifeeder.ui.feedersoftwareupdate.FeederSoftwareUpdateActivity;
import it.obridex.rojwifeeder.ui.home.HomePageActivity;
import it.obridex.rojwifeeder.ui.info.InfoPageActivity;
import it.obridex.rojwifeeder.ui.parameter.CalibrationViewHolder;
import it.obridex.rojwifeeder.ui.parameter.SelectionViewHolder;
import it.obridex.rojwifeeder.ui.parameter.TextViewViewHolder;
import it.obridex.rojwifeeder.ui.sensors.SensorsPageActivity;
import it.obridex.rojwifeeder.ui.settings.SettingsPageActivity;
import it.obridex.rojwifeeder.ui.software.update.OnboardFirmwareUpdateActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The parameter, config and error pages, each opened by use from the home page once it has detected the feeder. */
@RunWith(RobolectricTestRunner.class)
public class FeederPagesTest extends Hosts {

    @Test
    public void infoShowsDeviceDataAndVersionSuffixWhileScanning() throws Exception {
        // The host answers 0x001E with 40123, which the info page is expected to show as the PCB
        // serial number.
        feeder.registers.put("0x001E", 40123);
        InfoPageActivity info = open(R.id.home_main_info_button, InfoPageActivity.class);
        ParameterLayout list = info.findViewById(R.id.list);

        scan(info, info.worker, PowerSwitch.on);
        tickUntil(() -> "Optical".equals(value(list, "Sensor type")) && "40123".equals(value(list, "PCB serial number")), 10);
        assertEquals("2.05", value(list, "X3 SW version"));

        // With the scan off, the X3 version is expected to clear on a later poll.
        scan(info, info.worker, PowerSwitch.off);
        tickUntil(() -> "".equals(value(list, "X3 SW version")), 5);

        // The toolbar's home item is expected to close the page.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }

    @Test
    public void sensorsOfAnOpticalLunaWriteSensitivityAndCalibration() throws Exception {
        feeder.registers.put("0x002B", 1);
        SensorsPageActivity sensors = open(R.id.home_main_sensors_buttons, SensorsPageActivity.class);
        ParameterLayout list = sensors.findViewById(R.id.list);
        // The optical luna gets exactly these thirteen rows, in this order, before any scan.
        assertEquals(Arrays.asList("Phot set sens", "Phot calc sens", "Led Current A", "Led Current B", "Led Current D",
                "DTR A", "DTR B", "DTR D1", "DTR D2", "Rotation DY on", "Rotation count", "Phot sens PWM",
                "Photo calib proc"), titles(list));

        scan(sensors, sensors.worker, PowerSwitch.on);
        // The dropdown first has to show the feeder's value, Low; picking High then writes raw 1
        // to 0x0014.
        tickUntil(() -> "Low".equals(((SelectionViewHolder) row(list, "Phot set sens")).valueButton.getText().toString()), 10);
        pick(((SelectionViewHolder) row(list, "Phot set sens")).valueButton, "High");
        waitFor(() -> "0x0014_2_1".equals(feeder.last("__SL_P_U00")));

        ((CalibrationViewHolder) row(list, "Photo calib proc")).startButton.performClick();
        // Starting calibration writes raw 1 to 0x0025.
        waitFor(() -> "0x0025_2_1".equals(feeder.last("__SL_P_U00")));
    }

    @Test
    public void controlWritesTestSpeedOnlyInRange() throws Exception {
        feeder.registers.put("0x0008", 1200);
        feeder.registers.put("0x0012", 0);
        ControlPageActivity control = open(R.id.home_main_control_button, ControlPageActivity.class);
        ParameterLayout list = control.findViewById(R.id.list);
        assertNull(row(list, "TEC manual force"));

        // A TEC reports its software version: its rows are shown. 1200 raw at the small drum is 124.2 m/min.
        feeder.registers.put("0x000C", 3);
        scan(control, control.presenter, PowerSwitch.on);
        tickUntil(() -> row(list, "TEC manual force") != null && "124.20".equals(value(list, "Yarn speed")), 15);

        // The row being typed in keeps its text while the polls go on.
        EditText speed = ((TextViewViewHolder) row(list, "Set test speed")).valueEditText;
        speed.requestFocus();
        speed.setText("33.3");
        tickUntil(() -> true, 2);
        assertEquals("33.3", speed.getText().toString());
        speed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 33.3 is written as 3330, the value times 100, once the editor's done action fires.
        waitFor(() -> "0x0001_2_3330".equals(feeder.last("__SL_P_U00")));
        // Write count so far, kept to show later that bad input sends nothing.
        int sent = feeder.received("__SL_P_U00").size();

        // 60 is above the 50.00 upper bound, so a range dialog is expected instead of a write, its
        // message giving both bounds with two decimals.
        enter(list, "Set test speed", "60");
        MaterialDialog range = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(control.getString(R.string.out_of_range_title), range.builder.title.toString());
        assertEquals(String.format(control.getString(R.string.out_of_range_message), "0.00", "50.00"), range.content.getText().toString());

        // Text that is not a number is expected to be dropped: the write count stays the same over
        // three polls.
        enter(list, "Set test speed", "fast");
        tickUntil(() -> true, 3);
        assertEquals(sent, feeder.received("__SL_P_U00").size());
    }

    @Test
    public void rangeCheckTakesBothBoundsAndADecimalCommaAndNeedsTheScan() throws Exception {
        ControlPageActivity control = open(R.id.home_main_control_button, ControlPageActivity.class);
        // Index 0 is the test-speed row, register 0x0001. Before the scan is on, even a valid
        // value is expected to send nothing.
        control.applyTextChange(0, "12.5");
        tickUntil(() -> true, 2);
        assertNull(feeder.last("__SL_P_U00"));

        scan(control, control.presenter, PowerSwitch.on);
        control.applyTextChange(0, "50");
        // 50 is the upper bound and is accepted. 0,5 is read with a decimal comma as 0.5 and
        // written as 50.
        waitFor(() -> "0x0001_2_5000".equals(feeder.last("__SL_P_U00")));
        control.applyTextChange(0, "0,5");
        waitFor(() -> "0x0001_2_50".equals(feeder.last("__SL_P_U00")));
        Dialog before = ShadowDialog.getLatestDialog();
        // -0.01 is just under the lower bound 0: a new dialog opens and the last write stays 50.
        control.applyTextChange(0, "-0.01");
        assertNotSame(before, ShadowDialog.getLatestDialog());
        tickUntil(() -> true, 2);
        assertEquals("0x0001_2_50", feeder.last("__SL_P_U00"));
    }

    @Test
    public void settingsShowTheSpeedsOnceThePasswordIsRight() throws Exception {
        SettingsPageActivity settings = open(R.id.home_main_setting_button, SettingsPageActivity.class);
        View form = settings.findViewById(R.id.layout_password);
        ParameterLayout list = settings.findViewById(R.id.list);
        // The password form appears once the page's polls have run, with the list still hidden.
        tickUntil(() -> form.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, list.getVisibility());

        Dialog before = ShadowDialog.getLatestDialog();
        // A wrong password is expected to open the password error dialog and keep the list hidden;
        // 0000 then swaps the form for the list.
        password(settings, "1234");
        tickUntil(() -> ShadowDialog.getLatestDialog() != before, 10);
        assertEquals(settings.getString(R.string.password_error_title),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).builder.title.toString());
        assertEquals(View.GONE, list.getVisibility());

        password(settings, "0000");
        tickUntil(() -> list.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(Arrays.asList("Max speed", "Acceleration ramp", "Retardation ramp", "Refill speed", "Min Average Speed",
                "Spare 1", "Spare 2", "Spare 3", "Spare 4", "Spare 5"), titles(list));

        scan(settings, settings.worker, PowerSwitch.on);
        // 16.4 is written as 1640 to register 0x0036.
        enter(list, "Refill speed", "16.4");
        waitFor(() -> "0x0036_2_1640".equals(feeder.last("__SL_P_U00")));
    }

    @Test
    public void configSavesTheWifiNameAndPasswordAndOpensTheUpdates() throws Exception {
        ConfigPageActivity config = open(home(), R.id.toolbar_config, ConfigPageActivity.class);

        config.findViewById(R.id.settings_wifi_name).performClick();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A three-letter name keeps the positive button disabled, and a seven-letter one enables
        // it.
        name.input.setText("abc");
        assertFalse(name.getActionButton(DialogAction.POSITIVE).isEnabled());
        name.input.setText("Feeder1");
        assertTrue(name.getActionButton(DialogAction.POSITIVE).isEnabled());
        name.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Feeder1".equals(feeder.last("__SL_P_U94")));

        config.findViewById(R.id.settings_wifi_password).performClick();
        MaterialDialog password = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(name, password);
        EditText first = password.getCustomView().findViewById(R.id.setting_new_password);
        EditText second = password.getCustomView().findViewById(R.id.setting_repeat_password);
        // The positive button stays disabled while the two fields differ and is enabled once they
        // match.
        first.setText("secret123");
        second.setText("secret124");
        assertFalse(password.getActionButton(DialogAction.POSITIVE).isEnabled());
        second.setText("secret123");
        assertTrue(password.getActionButton(DialogAction.POSITIVE).isEnabled());
        password.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "secret123".equals(feeder.last("__SL_P_U93")));

        // tap() returns the class of the started activity, so each config item is checked against
        // the update page it opens.
        assertEquals(OnboardFirmwareUpdateActivity.class.getName(), tap(config, R.id.settings_firmware_update_item));
        assertEquals(FeederSoftwareUpdateActivity.class.getName(), tap(config, R.id.settings_software_firmware_update_item));
    }

    @Test
    public void errorListsTheActiveAlarmsAndALostFeeder() throws Exception {
        // A 6 in 0x0016 is expected to list two blocking bobbin-break alarms, one for the internal
        // sensor and one for the external sensor.
        feeder.registers.put("0x0016", 6);
        InfoPageActivity info = open(R.id.home_main_info_button, InfoPageActivity.class);
        ErrorPageActivity error = open(info, R.id.toolbar_error, ErrorPageActivity.class);
        RecyclerView list = error.findViewById(R.id.list);

        scan(error, error.errorWorker, PowerSwitch.on);
        tickUntil(() -> rows(list).size() == 2, 15);
        assertEquals(Arrays.asList("Blocking: Bobbin break (internal sensor)", "Blocking: Bobbin break (external sensor)"),
                rows(list));

        // Once the host stops answering, polls go unanswered. Allowing 80 polls leaves room for
        // the more than 50 missed polls that the LED table in FeederRulesTest passes through
        // before the Wi-Fi alarm.
        feeder.stopAnswering();
        tickUntil(() -> rows(list).contains("App: Wifi not responding"), 80);
    }

    /** The home page once the user has picked the protocol and node and the feeder is detected. */
    private static HomePageActivity home() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        pick(home.findViewById(R.id.home_page_protocol_selector_value), "iRoj");
        pick(home.findViewById(R.id.home_page_can_node_selector_value), "1");
        // Detection needs answered polls, which run as tickUntil advances the main looper; ten are
        // allowed.
        tickUntil(() -> home.feederManager.lastFeeder != null, 10);
        return home;
    }

    private static <T extends Activity> T open(int homeButton, Class<T> page) throws Exception {
        return open(home(), homeButton, page);
    }

    private static <T extends Activity> T open(Activity from, int button, Class<T> page) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The page is built from the started intent itself, so any extras the source page put in
        // reach it.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The page a tap starts. */
    private static String tap(Activity from, int button) {
        from.findViewById(button).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the operation bar's CAN button until the feeder reports the scan in this state. */
    private static void scan(Activity page, ScanPresenter worker, PowerSwitch state) throws Exception {
        page.findViewById(R.id.toolbar_can).performClick();
        // Ten polls are allowed for the feeder to report the new scan state back.
        tickUntil(() -> worker.scanState == state, 10);
    }

    private static void enter(ParameterLayout list, String title, String text) {
        EditText field = ((TextViewViewHolder) row(list, title)).valueEditText;
        // A disabled field means the row can't be edited in this state, so the test fails here
        // instead of timing out later.
        assertTrue(field.isEnabled());
        // Focus comes first, then the text, then the done action, which submits the value.
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void password(SettingsPageActivity settings, String password) {
        ((EditText) settings.findViewById(R.id.password_text_field)).setText(password);
        settings.findViewById(R.id.password_button).performClick();
    }

    private static ParameterLayout.ViewHolder row(ParameterLayout list, String title) {
        // Rows are matched by the text of their title view. Rows without one are skipped, and null
        // means no row has that title.
        for (ParameterLayout.ViewHolder holder : list.holders) {
            TextView name = holder.itemView.findViewById(R.id.item_feeder_type);
            if (name != null && name.getText().toString().equals(title)) {
                return holder;
            }
        }
        return null;
    }

    private static String value(ParameterLayout list, String title) {
        ParameterLayout.ViewHolder row = row(list, title);
        // Returns null when the row is missing, so waiting conditions can call equals on the
        // expected text; a row of another kind fails the cast.
        return row == null ? null : ((TextViewViewHolder) row).valueEditText.getText().toString();
    }

    private static List<String> titles(ParameterLayout list) {
        List<String> titles = new ArrayList<>();
        for (ParameterLayout.ViewHolder holder : list.holders) {
            // Every holder must have a title view here, or the read fails.
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_feeder_type)).getText().toString());
        }
        return titles;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read, each as type, colon, message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.error_item_type)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.error_item_message)).getText());
        }
        return rows;
    }
}
