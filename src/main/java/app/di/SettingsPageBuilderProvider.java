package app.di;

import javax.inject.Provider;

public class SettingsPageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public SettingsPageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // New SettingsPageBuilder per call, created as an inner instance of module.
    return this.module.new SettingsPageBuilder();
  }
}
