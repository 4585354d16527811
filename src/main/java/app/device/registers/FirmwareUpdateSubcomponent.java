/*
 * Declares the member injector for FirmwareUpdateActivity, with an abstract Builder extending
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.software.update.FirmwareUpdateActivity;

public interface FirmwareUpdateSubcomponent extends AndroidInjector<FirmwareUpdateActivity> {

    abstract class Builder extends AndroidInjector.Builder<FirmwareUpdateActivity>{

    }
}
