/*
 * Checks SdoSettingsBuilder.getSettingDescription, which turns a parameter id, its raw register
 * value and the scan state into one of four kinds of setting row. The builder gets every register
 * of the setting, device-info and photo-sensor lists and the labels of an optical luna feeder, and
 * it is built once per test instance.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.registers.RegisterLists;
import app.feeder.setting.CalibrationSetting;
import app.feeder.setting.DropdownSetting;
import app.feeder.setting.JumperSetting;
import app.feeder.setting.TextFieldSetting;
import app.pcs.model.DeviceInfo;
import app.pcs.model.Model;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;
import app.pcs.model.PowerSwitch;
import app.pcs.model.SensorType;

import java.util.ArrayList;

import org.junit.Test;

/** How a raw register value becomes the row a parameter page shows. */
public class SdoSettingsBuilderTest {

    private final SdoSettingsBuilder builder;

    public SdoSettingsBuilderTest() {
        RegisterLists registers = new RegisterLists();
        ArrayList<Parameter> all = new ArrayList<>(registers.getSettingRegisters());
        all.addAll(registers.getDeviceInfoRegisters());
        all.addAll(registers.getPhotoSensorRegisters());
        builder = new SdoSettingsBuilder(all, new FeederSettingLabels(new DeviceInfo(Model.luna, SensorType.optical)));
    }

    /**
     * Reads a text row with the scan on; the cast fails if the id maps to another row kind.
     */
    private TextFieldSetting text(ParameterId id, int raw) {
        return (TextFieldSetting) builder.getSettingDescription(id, raw, PowerSwitch.on);
    }

    @Test
    public void textValuesAreScaledAndNamedOnlyWhileScanning() {
        // A raw 1257 shows as 12.57, so this register is divided by 100. With the scan off the
        // value is blanked and the row is not required, and Motor_voltage is not required even
        // while scanning.
        TextFieldSetting speed = text(ParameterId.Set_test_speed, 1257);
        assertEquals("Set test speed", speed.label);
        assertEquals("12.57", speed.value);
        assertEquals("Hz", speed.hint);
        assertTrue(speed.required);
        TextFieldSetting idle = (TextFieldSetting) builder.getSettingDescription(ParameterId.Set_test_speed, 1257, PowerSwitch.off);
        assertEquals("", idle.value);
        assertFalse(idle.required);
        assertFalse(text(ParameterId.Motor_voltage, 2400).required);

        assertEquals("0.001", text(ParameterId.Motor_torque, 65535).value);
        // A raw 255 is expected to show as empty, while 12 shows as is. The enumerated registers
        // map raw values to words, and status 6 falls back to the text Unknow as spelled.
        assertEquals("", text(ParameterId.TEC_TEM_SW_version, 255).value);
        assertEquals("12", text(ParameterId.TEC_TEM_SW_version, 12).value);
        assertEquals("Large drum", text(ParameterId.Feeder_Size, 1).value);
        assertEquals("Normal", text(ParameterId.Feeder_status, 4).value);
        assertEquals("Unknow", text(ParameterId.Feeder_status, 6).value);
        assertEquals("On", text(ParameterId.Switch_State, 2).value);
        assertEquals("High", text(ParameterId.Phot_calc_sens, 1).value);
    }

    @Test
    public void dropdownCalibrationAndJumperRowsFollowTheRawValue() {
        // With the scan off, the dropdown is expected to select nothing (index -1).
        assertEquals(-1, ((DropdownSetting) builder.getSettingDescription(ParameterId.Phot_set_sens, 2, PowerSwitch.off)).index);

        CalibrationSetting running = (CalibrationSetting) builder.getSettingDescription(ParameterId.Photo_calib_proc, 1, PowerSwitch.on);
        assertEquals("In progress", running.values.get(running.index));
        assertTrue(running.required);
        CalibrationSetting ended = (CalibrationSetting) builder.getSettingDescription(ParameterId.Photo_calib_proc, 0, PowerSwitch.on);
        assertEquals("End", ended.values.get(ended.index));
        assertFalse(ended.required);
        // A calibration value other than 0 or 1 is expected to select an empty entry rather than
        // fail.
        CalibrationSetting odd = (CalibrationSetting) builder.getSettingDescription(ParameterId.Photo_calib_proc, 5, PowerSwitch.on);
        assertEquals("", odd.values.get(odd.index));

        // Raw 5 is expected to enable J1 and disable J2. With the scan off and raw 0, the fourth
        // jumper is expected to be enabled with an empty label.
        JumperSetting jumpers = (JumperSetting) builder.getSettingDescription(ParameterId.Jumper_setting, 5, PowerSwitch.on);
        assertTrue(jumpers.first.enabled);
        assertEquals("J1: Yarn store sensor sensitivity: Auto", jumpers.first.label);
        assertFalse(jumpers.second.enabled);
        assertEquals("J2: Integrated yarn break sensor: Disable", jumpers.second.label);
        JumperSetting idle = (JumperSetting) builder.getSettingDescription(ParameterId.Jumper_setting, 0, PowerSwitch.off);
        assertTrue(idle.fourth.enabled);
        assertEquals("", idle.fourth.label);
    }
}
