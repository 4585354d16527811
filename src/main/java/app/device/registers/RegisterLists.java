/*
 * Builds fixed tables of device registers, grouped into alarms, common settings, device info,
 * three sensor families and speed settings. Each entry pairs a ParameterId with a hexadecimal
 * address string, several numeric arguments, a unit string and an Access mode. Each getter creates
 * new Parameter objects and a new mutable ArrayList on every call, so a caller may add, remove or
 * reorder entries without affecting other callers or later calls. No state is shared, and the
 * methods can be called in any order. Several addresses appear in more than one list under
 * different ids, so which id an address maps to depends on the list it comes from.
 */
package app.device.registers;

import app.pcs.model.Access;
import app.pcs.model.Parameter;
import app.pcs.model.ParameterId;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds no fields, so every getter is independent and a single instance can serve any number of
 * calls.
 */
public class RegisterLists {

    //**************************************************************************
    //                              RETURN ALARM REGISTERS
    //**************************************************************************
    public ArrayList<Parameter> getAlarmRegisters(){
        // Built with add calls rather than Arrays.asList; either way the result is a resizable
        // ArrayList. The three alarm registers sit at consecutive addresses 0x0016 to 0x0018, and
        // all are read-only.
        ArrayList<Parameter> list = new ArrayList<>();
        // addition of default parameters
        list.add( new Parameter(ParameterId.BlockingAlarm, "0x0016", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.HeavyAlarm, "0x0017", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.WarningAlarm, "0x0018", 2, 1, 0, 0, 0, "", Access.read));

        return  list;
    }

    //**************************************************************************
    //                          RETURN COMMUN SETTING REGISTERS
    //**************************************************************************
    public ArrayList<Parameter> getSettingRegisters(){
        // Arrays.asList alone returns a fixed-size list backed by the array, so it is copied into
        // a new ArrayList to allow callers to add or remove entries. Entries keep the written
        // order, not address order: Motor_torque at 0x002D comes before Valve_diagnostic at
        // 0x0010. Feeder_Size and TEC_TEM_SW_version also appear in getDeviceInfoRegisters as
        // separate Parameter objects with the same addresses.
        return new ArrayList<>(Arrays.asList(
                // default parameters
                new Parameter(ParameterId.Set_test_speed, "0x0001", 2, 100, 0, 5000, 2, "Hz", Access.readAndWrite),
                new Parameter(ParameterId.Switch_State, "0x0002", 2, 1, 0, 0, 0, "", Access.read),
                new Parameter(ParameterId.SZ_knob, "0x0003", 2, 1, 0, 0, 0, "", Access.read),
                new Parameter(ParameterId.Speed_selector, "0x0004", 2, 1, 0, 0, 0, "m/min", Access.read),
                new Parameter(ParameterId.Yarn_speed, "0x0008", 2, 100, 0, 0, 2, "m/min", Access.read),
                new Parameter(ParameterId.Motor_voltage, "0x0009", 2, 100, 0, 0, 2, "V", Access.read),
                new Parameter(ParameterId.Logic_24V, "0x000A", 2, 100, 0, 0, 2, "V", Access.read),
                new Parameter(ParameterId.Motor_torque, "0x002D", 2, 1000, 0, 0, 3, "Nm", Access.read),
                new Parameter(ParameterId.Valve_diagnostic, "0x0010", 2, 1, 0, 2, 0, "", Access.readAndWrite),
                new Parameter(ParameterId.TEC_TEM_manual_force, "0x000E", 2, 1, 0, 100, 0, "%", Access.readAndWrite),
                new Parameter(ParameterId.TEC_TEM_var_select, "0x0029", 2, 1, 0, 65535, 0, "", Access.readAndWrite),
                new Parameter(ParameterId.TEC_TEM_var_value, "0x002A", 2, 1, 0, 100, 0, "", Access.read),
                new Parameter(ParameterId.Jumper_setting, "0x0011", 2, 1, 0, 0, 0, "", Access.read),
                new Parameter(ParameterId.Feeder_Size, "0x0012", 2, 1, 0, 0, 0, "", Access.read),
                new Parameter(ParameterId.TEC_TEM_SW_version, "0x000C", 2, 1, 0, 0, 0, "", Access.read )
        ));

    }

    //**************************************************************************
    //                          RETURN DEVICE INFO REGISTERS
    //**************************************************************************
    public ArrayList<Parameter> getDeviceInfoRegisters(){
        // All seven entries are read-only. Feeder_Size at 0x0012 and TEC_TEM_SW_version at 0x000C
        // repeat entries from getSettingRegisters, so a caller merging both lists gets two objects
        // for each of those addresses.
        ArrayList<Parameter> list = new ArrayList<>();
        // default parameters
        list.add( new Parameter(ParameterId.Feeder_Size, "0x0012", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Sensor_type, "0x0013", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Feeder_status, "0x001D", 2, 1, 0, 0, 0, "", Access.read));
        // The only entry in this class whose third argument is 4 rather than 2.
        list.add( new Parameter(ParameterId.Serial_number, "0x001E", 4, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Motor_type, "0x002B", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.TEC_TEM_SW_version, "0x000C", 2, 1, 0, 0, 0, "", Access.read));
        // The revision sits at 0x000D, directly after the version at 0x000C.
        list.add( new Parameter(ParameterId.TEC_TEM_SW_revision, "0x000D", 2, 1, 0, 0, 0, "", Access.read ));

        return  list;
    }

    //********************************************************************************************
    //                      RETURN COMMUN REGISTERS FOR SENSOR
    //********************************************************************************************
    public ArrayList<Parameter> getSensorRegisters(){
        // Every one of these twelve addresses is also used in getPhotoSensorRegisters under a
        // different id, so the two lists cannot be merged by address without collisions.
        ArrayList<Parameter> list = new ArrayList<>();
        // In this list the millivolt entries pair a fourth argument of 1000 with 3 as the seventh,
        // while the unitless entries use 1 and 0.
        list.add( new Parameter(ParameterId.MAX_Sens_AD, "0x001A", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.MIN_Sens_AD, "0x001B", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.DTR_MAX_SENS, "0x001F", 2, 1, 0, 255, 0, "", Access.read));
        list.add( new Parameter(ParameterId.DTR_MIN_SENS, "0x0020", 2, 1, 0, 255, 0, "", Access.read));
        // The only writable entry in this list, bounded 0 to 2; Photo_calib_proc uses the same
        // address 0x0025.
        list.add( new Parameter(ParameterId.Sensor_calib_proc, "0x0025", 2, 1, 0, 2, 0, "", Access.readAndWrite));
        list.add( new Parameter(ParameterId.MAX_Threshold_SA, "0x0014", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.MIN_Threshold_SA, "0x0015", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.MAX_Threshold_PIA, "0x0021", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.MIN_Threshold_PIA, "0x0022", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.MAX_Sens_Empty_Value, "0x0024", 2, 1000, 0, 0, 3, "mV", Access.read));
        list.add( new Parameter(ParameterId.MIN_Sens_Empty_Value, "0x0026", 2, 1000, 0, 0, 3, "mV", Access.read));
        // Address 0x0023 is shared with Rotation_count_Mec and Rotation_count_Opt in the other
        // sensor lists.
        list.add( new Parameter(ParameterId.Rotation_count_HD, "0x0023", 2, 1, 0, 0, 0, "", Access.read));

        return list;
    }

    //********************************************************************************************
    //                      RETURN COMMUN REGISTERS FOR MECH SENSOR
    //********************************************************************************************

    public ArrayList<Parameter> getMechSensorRegisters(){
        // All four entries are read-only. The first three occupy consecutive addresses 0x0005 to
        // 0x0007, and the rotation count reuses 0x0023 like the other sensor lists.
        ArrayList<Parameter> list = new ArrayList<>();
        list.add( new Parameter(ParameterId.Mech_BB_sensor, "0x0005", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Mech_MIN_sensor, "0x0006", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Mech_MAX_sensor, "0x0007", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Rotation_count_Mec, "0x0023", 2, 1, 0, 0, 0, "", Access.read));

        return  list;
    }

    //********************************************************************************************
    //                      RETURN COMMUN REGISTERS FOR PHOTO SENSOR
    //********************************************************************************************
    public ArrayList<Parameter> getPhotoSensorRegisters(){
        // Two entries are writable, Phot_set_sens and Photo_calib_proc, each bounded 0 to 2. The
        // order is not by address: Rotation_count_Opt at 0x0023 follows Rotation_DY_on at 0x0024,
        // and Phot_sens_PWM at 0x0026 precedes Photo_calib_proc at 0x0025.
        ArrayList<Parameter> list = new ArrayList<>();
        list.add( new Parameter(ParameterId.Phot_set_sens, "0x0014", 2, 1, 0, 2, 0, "", Access.readAndWrite));
        list.add( new Parameter(ParameterId.Phot_calc_sens, "0x0015", 2, 1, 0, 0, 0, "", Access.read));
        // The LED current and DTR entries all carry the unit string step, and address 0x001C
        // appears only here.
        list.add( new Parameter(ParameterId.Led_Current_A, "0x001A", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.Led_Current_B, "0x001B", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.Led_Current_D, "0x001C", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.DTR_A, "0x001F", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.DTR_B, "0x0020", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.DTR_D1, "0x0021", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.DTR_D2, "0x0022", 2, 1, 0, 0, 0, "step", Access.read));
        list.add( new Parameter(ParameterId.Rotation_DY_on, "0x0024", 2, 1, 0, 0, 0, "", Access.read));
        list.add( new Parameter(ParameterId.Rotation_count_Opt, "0x0023", 2, 1, 0, 0, 0, "", Access.read));
        // The only non-integer fourth argument in the class, 2.55, paired with an upper bound of
        // 255 and the unit %.
        list.add( new Parameter(ParameterId.Phot_sens_PWM, "0x0026", 2, 2.55, 0, 255, 0, "%", Access.read));
        list.add( new Parameter(ParameterId.Photo_calib_proc, "0x0025", 2, 1, 0, 2, 0, "", Access.readAndWrite));

        return list;
    }

    //********************************************************************************************
    //                      RETURN COMMUN REGISTERS FOR SPEED SETTING
    //********************************************************************************************
    public ArrayList<Parameter> getSpeedRegisters(){
        // Every entry is writable, and addresses run contiguously from 0x0033 to 0x003C. Unlike
        // the other lists, the first five entries have nonzero lower bounds, for example 200 to
        // 7150 for Max_speed and Refill_speed, or 50 to 1250 for Acceleration_ramp. The five Spare
        // entries share identical arguments: 1, 0, 10000, 2 and no unit. As in
        // getSettingRegisters, the copy into a new ArrayList keeps the result resizable.
        return new ArrayList<>(Arrays.asList(
                new Parameter(ParameterId.Max_speed, "0x0033", 2, 100, 200, 7150, 2, "Hz", Access.readAndWrite),
                new Parameter(ParameterId.Acceleration_ramp, "0x0034", 2, 10, 50, 1250, 1, "Hz/s", Access.readAndWrite),
                new Parameter(ParameterId.Retardation_ramp, "0x0035", 2, 10, 50, 2000, 1, "Hz/s", Access.readAndWrite),
                new Parameter(ParameterId.Refill_speed, "0x0036", 2, 100, 200, 7150, 2, "Hz", Access.readAndWrite),
                new Parameter(ParameterId.Min_Average_Speed, "0x0037", 2, 100, 200, 1000, 2, "Hz", Access.readAndWrite),
                new Parameter(ParameterId.Spare_1, "0x0038", 2, 1, 0, 10000, 2, "", Access.readAndWrite),
                new Parameter(ParameterId.Spare_2, "0x0039", 2, 1, 0, 10000, 2, "", Access.readAndWrite),
                new Parameter(ParameterId.Spare_3, "0x003A", 2, 1, 0, 10000, 2, "", Access.readAndWrite),
                new Parameter(ParameterId.Spare_4, "0x003B", 2, 1, 0, 10000, 2, "", Access.readAndWrite),
                new Parameter(ParameterId.Spare_5, "0x003C", 2, 1, 0, 10000, 2, "", Access.readAndWrite)
        ));
    }

}
