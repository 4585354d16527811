package app.di;

import javax.inject.Provider;

public class ConfigPageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public ConfigPageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every call creates a new ConfigPageBuilder bound to this module's component instance.
    return this.module.new ConfigPageBuilder();
  }
}
