package app.di;

import javax.inject.Provider;

public class HomePageBuilderProvider implements Provider {
  public final AppComponentImpl module;

  public HomePageBuilderProvider(AppComponentImpl module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Builds a new HomePageBuilder per call through the held component instance.
    return this.module.new HomePageBuilder();
  }
}
