/*
 * Immutable text field setting with a label, current value, hint and required flag; getType
 * reports textField.
 */
package app.feeder.setting;

public class TextFieldSetting implements Setting {

  public final String label, value, hint;
  public final boolean required;

  public TextFieldSetting(final String label, final String value,
      final String hint, final boolean required) {
    this.label = label;
    this.value = value;
    this.hint = hint;
    this.required = required;
  }

  @Override
  public SettingType getType() {
    return SettingType.textField;
  }
}
