/*
 * Enumerates the identifiers that Parameter objects carry; the final three name alarm categories
 * and are the only ids that AlarmType.fromParameterId turns into a non-null value.
 */
package app.pcs.model;

public enum ParameterId {
    /**
     * Inserting or reordering constants changes every later ordinal and the order that values()
     * returns.
     */
    Feeder_Size,
    Sensor_type,
    Feeder_status,
    Serial_number,
    Motor_type,
    TEC_TEM_SW_version,
    TEC_TEM_SW_revision,
    Set_test_speed,
    Switch_State,
    SZ_knob,
    Speed_selector,
    Yarn_speed,
    Motor_voltage,
    Logic_24V,
    Motor_torque,
    Valve_diagnostic,
    TEC_TEM_manual_force,
    TEC_TEM_var_select,
    TEC_TEM_var_value,
    Jumper_setting,
    Phot_set_sens,
    Phot_calc_sens,
    Led_Current_A,
    Led_Current_B,
    Led_Current_D,
    DTR_A,
    DTR_B,
    DTR_D1,
    DTR_D2,
    Rotation_DY_on,
    Rotation_count_Opt,
    Phot_sens_PWM,
    Photo_calib_proc,



    Mech_BB_sensor,
    Mech_MIN_sensor,
    Mech_MAX_sensor,
    Rotation_count_Mec,
    MAX_Sens_AD,
    MIN_Sens_AD,
    DTR_MAX_SENS,
    DTR_MIN_SENS,
    Sensor_calib_proc,
    MAX_Threshold_SA,
    MIN_Threshold_SA,
    MAX_Threshold_PIA,
    MIN_Threshold_PIA,
    MAX_Sens_Empty_Value,
    MIN_Sens_Empty_Value,




    Rotation_count_HD,




    Max_speed,
    Acceleration_ramp,
    Retardation_ramp,
    Refill_speed,
    Min_Average_Speed,
    Spare_1,
    Spare_2,
    Spare_3,
    Spare_4,
    Spare_5,

    /**
     * Renaming these three requires matching changes to the case labels in
     * AlarmType.fromParameterId, which switch on them directly.
     */
    BlockingAlarm,
    HeavyAlarm,
    WarningAlarm;
}
