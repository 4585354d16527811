/*
 * Declares the member injector for SettingsPageActivity, with an abstract Builder from
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.settings.SettingsPageActivity;

public interface SettingsPageSubcomponent extends AndroidInjector<SettingsPageActivity> {

    abstract class Builder extends AndroidInjector.Builder<SettingsPageActivity>{


    }
}
