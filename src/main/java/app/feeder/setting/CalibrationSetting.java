/*
 * Immutable calibration setting holding a label, a list of values, an index and a required flag;
 * getType reports calibration, so callers can branch on the type and cast.
 */
package app.feeder.setting;

import java.util.ArrayList;

public class CalibrationSetting implements Setting {

  public final String label;
  public final ArrayList<String> values;
  public final int index;
  public final boolean required;

  public CalibrationSetting(final String label, final ArrayList<String> values, final int index,
      boolean required) {
    this.label = label;
    this.values = values;
    this.index = index;
    this.required = required;
  }

  @Override
  public SettingType getType() {
    return SettingType.calibration;
  }
}
