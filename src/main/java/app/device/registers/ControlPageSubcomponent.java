/*
 * Declares the member injector for ControlPageActivity, with an abstract Builder from
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.control.ControlPageActivity;

public interface ControlPageSubcomponent extends AndroidInjector<ControlPageActivity> {

    abstract class Builder extends AndroidInjector.Builder<ControlPageActivity>{

    }
}
