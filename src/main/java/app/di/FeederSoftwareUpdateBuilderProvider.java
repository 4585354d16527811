package app.di;

import javax.inject.Provider;

public class FeederSoftwareUpdateBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public FeederSoftwareUpdateBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Creates a new FeederSoftwareUpdateBuilder per call, bound to this component.
    return this.module.new FeederSoftwareUpdateBuilder();
  }
}
