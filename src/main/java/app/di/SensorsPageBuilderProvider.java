package app.di;

import javax.inject.Provider;

public class SensorsPageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public SensorsPageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every get() gives a new SensorsPageBuilder bound to this component.
    return this.module.new SensorsPageBuilder();
  }
}
