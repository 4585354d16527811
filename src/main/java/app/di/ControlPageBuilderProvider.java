package app.di;

import javax.inject.Provider;

public class ControlPageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public ControlPageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Returns a fresh ControlPageBuilder each call; it is an inner instance of module.
    return this.module.new ControlPageBuilder();
  }
}
