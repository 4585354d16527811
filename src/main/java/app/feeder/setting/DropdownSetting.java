/*
 * Immutable dropdown setting with a label, its option list, the selected option and an index;
 * getType reports dropdown, so callers can branch on the type and cast.
 */
package app.feeder.setting;

import java.util.ArrayList;

public class DropdownSetting implements Setting {

  public final String label;
  public final ArrayList<String> options;
  public final String selected;
  public final int index;

  public DropdownSetting(final String label, final ArrayList<String> options,
      final String selected, final int index) {
    this.label = label;
    this.options = options;
    this.selected = selected;
    this.index = index;
  }

  @Override
  public SettingType getType() {
    return SettingType.dropdown;
  }
}
