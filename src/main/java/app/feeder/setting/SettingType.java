/*
 * Tags returned by getType; each value matches one Setting implementation.
 */
package app.feeder.setting;

public enum SettingType {

  textField,
  jumperSetting,
  dropdown,
  calibration
}
