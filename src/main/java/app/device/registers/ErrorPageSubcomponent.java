/*
 * Declares the member injector for ErrorPageActivity, with an abstract Builder from
 * AndroidInjector.Builder.
 */
package app.device.registers;

import dagger.android.AndroidInjector;

import it.obridex.rojwifeeder.ui.error.ErrorPageActivity;

public interface ErrorPageSubcomponent extends AndroidInjector<ErrorPageActivity> {

    abstract class Builder extends AndroidInjector.Builder<ErrorPageActivity>{

    }
}
