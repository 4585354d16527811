package app.di;

import javax.inject.Provider;

public class FirmwareUpdateBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public FirmwareUpdateBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each call returns a separate FirmwareUpdateBuilder attached to module.
    return this.module.new FirmwareUpdateBuilder();
  }
}
