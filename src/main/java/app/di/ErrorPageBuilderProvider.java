package app.di;

import javax.inject.Provider;

public class ErrorPageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public ErrorPageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // No caching: every call yields a new ErrorPageBuilder owned by module.
    return this.module.new ErrorPageBuilder();
  }
}
