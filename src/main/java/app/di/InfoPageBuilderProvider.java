package app.di;

import javax.inject.Provider;

public class InfoPageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public InfoPageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Fresh InfoPageBuilder each call; it needs module as its enclosing instance.
    return this.module.new InfoPageBuilder();
  }
}
