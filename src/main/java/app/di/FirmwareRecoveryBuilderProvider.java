package app.di;

import javax.inject.Provider;

public class FirmwareRecoveryBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public FirmwareRecoveryBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A new FirmwareRecoveryBuilder on every call, inner to the held component.
    return this.module.new FirmwareRecoveryBuilder();
  }
}
