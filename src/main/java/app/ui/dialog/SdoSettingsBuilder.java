/*
 * Turns raw device parameters into UI setting descriptions. The constructor indexes each available
 * Parameter by its ParameterId in settingsByType, pairing it with a display title and a formatter
 * chosen per id. It also caches the Valve_diagnostic and Phot_set_sens parameters for their units.
 * getSettingDescription takes an id, a raw int value and the power state, and returns a dropdown,
 * calibration, jumper or text-field Setting. Text fields get real titles only for ids present in
 * the constructor's list; any other id becomes an "Unknown Sdo" field.
 */
package app.ui.dialog;

import feeder.protocol.format.DecimalFormatter;
import feeder.protocol.format.DirectionFormatter;
import feeder.protocol.format.DrumTypeFormatter;
import feeder.protocol.format.FixedFormatter;
import feeder.protocol.format.InvertedFormatter;
import feeder.protocol.format.LevelFormatter;
import feeder.protocol.format.MaskedFormatter;
import feeder.protocol.format.MotorTypeSetting;
import feeder.protocol.format.ScaledFormatter;
import feeder.protocol.format.SensorTypeFormatter;
import feeder.protocol.format.SpeedSelectorSetting;
import feeder.protocol.format.StatusFormatter;
import feeder.protocol.format.SzKnobSetting;
import feeder.protocol.format.TecRevisionSetting;
import feeder.protocol.format.ToggleFormatter;
import app.pcs.model.Access;
import app.pcs.model.LabeledFlag;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;
import app.pcs.model.ParameterItem;
import app.pcs.model.PowerSwitch;
import app.feeder.setting.CalibrationSetting;
import app.feeder.setting.DropdownSetting;
import app.feeder.setting.JumperSetting;
import app.feeder.setting.Setting;
import app.feeder.setting.TextFieldSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SdoSettingsBuilder {
    /**
     * Read only by the default branch of getSettingDescription to get a text field's title,
     * formatter, unit and access.
     */
    public HashMap<ParameterId, ParameterItem> settingsByType;
    /**
     * Used only for Jumper_setting, to caption the four jumpers from the raw bit mask.
     */
    public FeederSettingLabels labels;
    /**
     * Null when the list has no Phot_set_sens parameter. Its unit is read without a null check
     * when that dropdown is built, so the parameter must be present before Phot_set_sens is
     * requested.
     */
    public Parameter photoSetSetting;
    /**
     * Same rule as photoSetSetting: it must be present before a Valve_diagnostic dropdown is
     * requested.
     */
    public Parameter valveSetting;

    public SdoSettingsBuilder(ArrayList<Parameter> availableSettings, FeederSettingLabels labels) {
        this.labels = labels;
        // findSetting returns the first parameter with the given id, or null.
        this.valveSetting = findSetting(ParameterId.Valve_diagnostic, availableSettings);
        this.photoSetSetting = findSetting(ParameterId.Phot_set_sens, availableSettings);
        findSetting(ParameterId.Photo_calib_proc, availableSettings);
        this.settingsByType = new HashMap();


        for(Parameter it: availableSettings) {
            ParameterId parameterId=it.parameterId;
            // One FixedFormatter per parameter. It is used by the ids shown without a formatted
            // raw value and by the default case.
            FixedFormatter fixedFormatter = new FixedFormatter("missing impl.");
            ParameterItem item = null;
            // cases follow the declaration order of ParameterId
            switch(it.parameterId) {
                // DecimalFormatter and ScaledFormatter are built from the parameter itself; the
                // other formatters take no parameter.
                case Feeder_Size:
                    item = new ParameterItem("Feeder Size", new DrumTypeFormatter(), it);
                    break;
                case Sensor_type:
                    item = new ParameterItem("Sensor type", new SensorTypeFormatter(), it);
                    break;
                case Feeder_status:
                    item = new ParameterItem("Feeder status", new StatusFormatter(), it);
                    break;
                case Serial_number:
                    item = new ParameterItem("PCB serial number", new DecimalFormatter(it), it);
                    break;
                case Motor_type:
                    item = new ParameterItem("Motor type", new MotorTypeSetting(), it);
                    break;
                case TEC_TEM_SW_version:
                    // This wraps a DecimalFormatter in MaskedFormatter, and Motor_torque wraps one
                    // in InvertedFormatter, so a change to DecimalFormatter also changes how both
                    // of these display.
                    item = new ParameterItem("TEC/TEM SW version", new MaskedFormatter(new DecimalFormatter(it)), it);
                    break;
                case TEC_TEM_SW_revision:
                    item = new ParameterItem("TEC/TEM SW revision", new TecRevisionSetting(), it);
                    break;
                case Set_test_speed:
                    item = new ParameterItem("Set test speed", new DecimalFormatter(it), it);
                    break;
                case Switch_State:
                    item = new ParameterItem("Switch State", new ToggleFormatter(), it);
                    break;
                case SZ_knob:
                    item = new ParameterItem("SZ knob", new SzKnobSetting(), it);
                    break;
                case Speed_selector:
                    item = new ParameterItem("Speed selector", new SpeedSelectorSetting(), it);
                    break;
                case Yarn_speed:
                    item = new ParameterItem("Yarn speed", new ScaledFormatter(it), it);
                    break;
                case Motor_voltage:
                    item = new ParameterItem("Motor voltage", new DecimalFormatter(it), it);
                    break;
                case Logic_24V:
                    item = new ParameterItem("Logic 24V", new DecimalFormatter(it), it);
                    break;
                case Motor_torque:
                    item = new ParameterItem("Motor torque", new InvertedFormatter(new DecimalFormatter(it)), it);
                    break;
                // Valve_diagnostic has no case here and gets the "Unknown Sdo" title.
                // getSettingDescription renders it as a dropdown, so that title is not shown.
                case TEC_TEM_manual_force:
                    item = new ParameterItem("TEC manual force", new DecimalFormatter(it), it);
                    break;
                case TEC_TEM_var_select:
                    item = new ParameterItem("TEC var select", new DecimalFormatter(it), it);
                    break;
                case TEC_TEM_var_value:
                    item = new ParameterItem("TEC var value", new DecimalFormatter(it), it);
                    break;
                // Jumper_setting has no case here either; getSettingDescription shows it as jumpers.
                case Phot_set_sens:
                    // getSettingDescription shows Phot_set_sens as a dropdown and never reads this
                    // item, so the fixed formatter is never used to display it.
                    item = new ParameterItem("Phot set sens", fixedFormatter, it);
                    break;
                case Phot_calc_sens:
                    item = new ParameterItem("Phot calc sens", new LevelFormatter(), it);
                    break;
                case Led_Current_A:
                    item = new ParameterItem("Led Current A", new DecimalFormatter(it), it);
                    break;
                case Led_Current_B:
                    item = new ParameterItem("Led Current B", new DecimalFormatter(it), it);
                    break;
                case Led_Current_D:
                    item = new ParameterItem("Led Current D", new DecimalFormatter(it), it);
                    break;
                case DTR_A:
                    item = new ParameterItem("DTR A", new DecimalFormatter(it), it);
                    break;
                case DTR_B:
                    item = new ParameterItem("DTR B", new DecimalFormatter(it), it);
                    break;
                case DTR_D1:
                    item = new ParameterItem("DTR D1", new DecimalFormatter(it), it);
                    break;
                case DTR_D2:
                    item = new ParameterItem("DTR D2", new DecimalFormatter(it), it);
                    break;
                case Rotation_DY_on:
                    item = new ParameterItem("Rotation DY on", new DecimalFormatter(it), it);
                    break;
                // The three Rotation_count ids share the title "Rotation count" but are separate keys.
                case Rotation_count_Opt:
                    item = new ParameterItem("Rotation count", new DecimalFormatter(it), it);
                    break;
                case Phot_sens_PWM:
                    item = new ParameterItem("Phot sens PWM", new DecimalFormatter(it), it);
                    break;
                case Photo_calib_proc:
                    // The two calib_proc ids are shown as calibration settings with their own
                    // titles, so neither this entry nor the Sensor_calib_proc entry is used for
                    // display.
                    item = new ParameterItem("Photo calib proc", fixedFormatter, it);
                    break;
                case Mech_BB_sensor:
                    item = new ParameterItem("Mech BB sensor", new DirectionFormatter(), it);
                    break;
                case Mech_MIN_sensor:
                    item = new ParameterItem("Mech MIN sensor", new DirectionFormatter(), it);
                    break;
                case Mech_MAX_sensor:
                    item = new ParameterItem("Mech MAX sensor", new DirectionFormatter(), it);
                    break;
                case Rotation_count_Mec:
                    item = new ParameterItem("Rotation count", new DecimalFormatter(it), it);
                    break;
                case MAX_Sens_AD:
                    item = new ParameterItem("MAX Sens AD", new DecimalFormatter(it), it);
                    break;
                case MIN_Sens_AD:
                    item = new ParameterItem("MIN Sens AD", new DecimalFormatter(it), it);
                    break;
                case DTR_MAX_SENS:
                    item = new ParameterItem("DTR MAX SENS", new DecimalFormatter(it), it);
                    break;
                case DTR_MIN_SENS:
                    item = new ParameterItem("DTR MIN SENS", new DecimalFormatter(it), it);
                    break;
                case Sensor_calib_proc:
                    item = new ParameterItem("Sensor calib proc", fixedFormatter, it);
                    break;
                case MAX_Threshold_SA:
                    item = new ParameterItem("MAX Threshold SA", new DecimalFormatter(it), it);
                    break;
                case MIN_Threshold_SA:
                    item = new ParameterItem("MIN Threshold SA", new DecimalFormatter(it), it);
                    break;
                case MAX_Threshold_PIA:
                    item = new ParameterItem("MAX Threshold PIA", new DecimalFormatter(it), it);
                    break;
                case MIN_Threshold_PIA:
                    item = new ParameterItem("MIN Threshold PIA", new DecimalFormatter(it), it);
                    break;
                case MAX_Sens_Empty_Value:
                    item = new ParameterItem("MAX Sens Empty Value", new DecimalFormatter(it), it);
                    break;
                case MIN_Sens_Empty_Value:
                    item = new ParameterItem("MIN Sens Empty Value", new DecimalFormatter(it), it);
                    break;
                case Rotation_count_HD:
                    item = new ParameterItem("Rotation count", new DecimalFormatter(it), it);
                    break;
                case Max_speed:
                    item = new ParameterItem("Max speed", new DecimalFormatter(it), it);
                    break;
                case Acceleration_ramp:
                    item = new ParameterItem("Acceleration ramp", new DecimalFormatter(it), it);
                    break;
                case Retardation_ramp:
                    item = new ParameterItem("Retardation ramp", new DecimalFormatter(it), it);
                    break;
                case Refill_speed:
                    item = new ParameterItem("Refill speed", new DecimalFormatter(it), it);
                    break;
                case Min_Average_Speed:
                    item = new ParameterItem("Min Average Speed", new DecimalFormatter(it), it);
                    break;
                case Spare_1:
                    item = new ParameterItem("Spare 1", new DecimalFormatter(it), it);
                    break;
                case Spare_2:
                    item = new ParameterItem("Spare 2", new DecimalFormatter(it), it);
                    break;
                case Spare_3:
                    item = new ParameterItem("Spare 3", new DecimalFormatter(it), it);
                    break;
                case Spare_4:
                    item = new ParameterItem("Spare 4", new DecimalFormatter(it), it);
                    break;
                case Spare_5:
                    item = new ParameterItem("Spare 5", new DecimalFormatter(it), it);
                    break;
                // Any id not matched by a case still gets an entry, so each id in the list has an
                // item.
                default:
                    item = new ParameterItem("Unknown Sdo", fixedFormatter, it);
                    break;
            }
            // put overwrites, so when two parameters share an id, the later one in the list wins.
            settingsByType.put(parameterId,item);
        }
    }



    /**
     * Builds the UI element for one raw value. The cases must match the constructor's
     * switch. With power not on, values are hidden and nothing is editable.
     */
    public Setting getSettingDescription(ParameterId parameterId, int value, PowerSwitch power) {
        // Every branch assigns dropDownSetting, which is the value returned; setting is only a
        // temporary in the text-field branch.
        Setting setting; Setting dropDownSetting = null;
        ParameterId id = parameterId;
        // v is the value actually displayed; only the calibration branch changes it.
        int v = value;
        // Valve_diagnostic and Phot_set_sens are dropdowns, the two calib_proc ids calibration procedures, Jumper_setting jumpers. Everything else
        // becomes a text field.
        switch (id) {
            case Valve_diagnostic:
            case Phot_set_sens:
                // -1 means no option is selected, so with power not on the dropdown shows no
                // choice.
                int selected = -1;
                if (power == PowerSwitch.on) {
                    // The raw value is used directly as the option index. For example,
                    // Phot_set_sens 2 selects "Auto" and Valve_diagnostic 1 selects "Forced on".
                    selected = v;
                }
                if (id == ParameterId.Valve_diagnostic) {
                    ArrayList<String> valveDropdown = new ArrayList<String>();
                    valveDropdown.add("Normal");
                    valveDropdown.add("Forced on");
                    valveDropdown.add("Forced On-Off");
                    // A missing unit becomes an empty string before it reaches DropdownSetting.
                    String unit = valveSetting.unit == null ? "" : valveSetting.unit;
                    dropDownSetting = new DropdownSetting("Valve diagnostic", valveDropdown, unit, selected);
                } else if (id == ParameterId.Phot_set_sens) {
                    ArrayList<String> photoSetDescription = new ArrayList<String>();
                    photoSetDescription.add("Low");
                    photoSetDescription.add("High");
                    photoSetDescription.add("Auto");
                    String settingUnit = this.photoSetSetting.unit == null ? "" : this.photoSetSetting.unit;
                    dropDownSetting = new DropdownSetting("Phot set sens", photoSetDescription, settingUnit, selected);
                } else {
                    // Fallback for any other id in these cases: an empty, unselected dropdown.
                    dropDownSetting = new DropdownSetting("", new ArrayList<String>(), "", -1);
                }
                break;
            case Photo_calib_proc:
            case Sensor_calib_proc:

                // The shift by one maps raw 0 to "End", 1 to "In progress" and 2 to "Fail"; index
                // 0 is the blank entry.
                v = value + 1;
                ArrayList<String> description = new ArrayList<String>();
                switch (id) {
                    case Photo_calib_proc:
                        description.add("");
                        description.add("End");
                        description.add("In progress");
                        description.add("Fail");
                        break;
                    case Sensor_calib_proc:
                        description.add("");
                        description.add("End");
                        description.add("In progress");
                        description.add("Fail");
                        break;
                    default:
                        break;
                }
                // Power not on, or a raw value of 3 or more, falls back to the blank entry at
                // index 0. A raw -1 already gives 0.
                if (power != PowerSwitch.on || v >= description.size()) {
                    v = 0;
                }
                String type = "";
                switch (id) {
                    case Photo_calib_proc:
                        type = "Photo calib proc";
                        break;
                    case Sensor_calib_proc:
                        type = "Sensor calib proc";
                        break;
                    default:
                        break;
                }
                boolean inProgress = false;
                // With power on, only raw value 1 (index 2) marks the calibration as running.
                if (v == 2) {
                    inProgress = true;
                }
                dropDownSetting = new CalibrationSetting(type, description, v, inProgress);
                break;
            case Jumper_setting:
                // Only PowerSwitch.off hides the jumpers: all four show as set with empty
                // captions. Any other power state reads the flags from v.
                if (power == PowerSwitch.off) {
                    dropDownSetting = new JumperSetting(new LabeledFlag(true, ""), new LabeledFlag(true, ""), new LabeledFlag(true, ""), new LabeledFlag(true, ""));
                    break;
                } else {
                    // Each call tests one bit of v. Flag n checks bit n-1, so v = 6 (binary 110)
                    // shows jumpers 2 and 3 set and jumpers 1 and 4 clear.
                    dropDownSetting = new JumperSetting(this.labels.buildLabel(1, v), this.labels.buildLabel(2, v), this.labels.buildLabel(3, v), this.labels.buildLabel(4, v));
                    break;
                }
            default:
                ParameterItem item = this.settingsByType.get(id);
                // Happens for an id that was not in the list given to the constructor.
                if (item == null) {
                    setting = new TextFieldSetting("Unknown Sdo", "", "", false);
                    dropDownSetting = setting;
                } else {
                    String element = "";
                    if (power == PowerSwitch.on) {
                        // The value is formatted only with power on; otherwise the field text is
                        // empty.
                        element = item.formatter.format(v);
                    }
                    boolean flag = false;
                    // Editable only when powered on and the parameter is readAndWrite.
                    if (power == PowerSwitch.on && item.parameter.access == Access.readAndWrite) {
                        flag = true;
                    }
                    setting = new TextFieldSetting(item.title, element, item.parameter.unit, flag);
                    dropDownSetting = setting;
                }
                break;
        }

        return dropDownSetting;
    }

    /**
     * A linear scan that returns the first parameter whose enum id is identical to the one
     * requested, or null when none matches or the list is empty.
     */
    public final Parameter findSetting(ParameterId parameterId, ArrayList<Parameter> settings) {
        Iterator<Parameter> iterator = settings.iterator();

        Parameter parameter;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            parameter = iterator.next();
        } while(parameter.parameterId != parameterId);

        return parameter;

    }
}
