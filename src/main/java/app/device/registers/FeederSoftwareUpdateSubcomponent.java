/*
 * Declares the member injector for FeederSoftwareUpdateActivity, with an abstract Builder
 * extending AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.feedersoftwareupdate.FeederSoftwareUpdateActivity;

public interface FeederSoftwareUpdateSubcomponent extends AndroidInjector<FeederSoftwareUpdateActivity> {

    abstract class Builder extends AndroidInjector.Builder<FeederSoftwareUpdateActivity>{

    }
}
