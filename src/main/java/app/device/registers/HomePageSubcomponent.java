/*
 * Declares the member injector for HomePageActivity, with an abstract Builder from
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.home.HomePageActivity;

public interface HomePageSubcomponent extends AndroidInjector<HomePageActivity> {

    abstract class Builder extends AndroidInjector.Builder<HomePageActivity>{

    }
}
