/*
 * Common type for settings; getType tells which concrete class to cast to.
 */
package app.feeder.setting;

public interface Setting {

  SettingType getType();
}
