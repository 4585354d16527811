/*
 * Declares the member injector for ConfigPageActivity, whose abstract Builder builds it through
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.config.ConfigPageActivity;

public interface ConfigPageSubcomponent extends AndroidInjector<ConfigPageActivity> {

           abstract class Builder extends AndroidInjector.Builder<ConfigPageActivity>{


           }
}
