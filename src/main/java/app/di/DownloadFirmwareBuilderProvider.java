package app.di;

import javax.inject.Provider;

public class DownloadFirmwareBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public DownloadFirmwareBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each get() builds a new DownloadFirmwareBuilder tied to the held component.
    return this.module.new DownloadFirmwareBuilder();
  }
}
