/*
 * Declares the member injector for SensorsPageActivity, with an abstract Builder from
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.sensors.SensorsPageActivity;

public interface SensorsPageSubcomponent extends AndroidInjector<SensorsPageActivity> {

    abstract class Builder extends AndroidInjector.Builder<SensorsPageActivity>{


    }
}
