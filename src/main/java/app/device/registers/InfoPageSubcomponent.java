/*
 * Declares the member injector for InfoPageActivity, with an abstract Builder from
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.info.InfoPageActivity;

public interface InfoPageSubcomponent extends AndroidInjector<InfoPageActivity> {

    abstract class Builder extends AndroidInjector.Builder<InfoPageActivity> {

    }
}
