/*
 * Declares the member injector for FirmwareRecoveryActivity, with an abstract Builder extending
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.software.recovery.FirmwareRecoveryActivity;

public interface FirmwareRecoverySubcomponent extends AndroidInjector<FirmwareRecoveryActivity> {

    abstract class Builder extends AndroidInjector.Builder<FirmwareRecoveryActivity>{

    }
}
