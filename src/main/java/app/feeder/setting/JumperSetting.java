/*
 * Immutable setting made of exactly four labeled flags; getType reports jumperSetting, so callers
 * can branch on the type and cast.
 */
package app.feeder.setting;

import app.pcs.model.LabeledFlag;

public class JumperSetting implements Setting {

  public final LabeledFlag first, second, third, fourth;

  public JumperSetting(final LabeledFlag first, final LabeledFlag second,
      final LabeledFlag third, final LabeledFlag fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public SettingType getType() {
    return SettingType.jumperSetting;
  }
}
