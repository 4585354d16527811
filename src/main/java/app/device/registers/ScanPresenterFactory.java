/*
 * Supplies the ScanPresenter: each get() asks four providers for the feeder callbacks, the
 * Application, the state controller and the item registry, hands them to the module's
 * createMainController and null-checks the result. No instance is kept here, so each get() builds
 * again through the module.
 */
package app.device.registers;

import android.app.Application;

import app.crypto.ScanPresenter;
import app.feeder.state.ItemRegistry;
import app.feeder.state.StateController;
import app.pcs.api.FeederCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the ScanPresenter from createMainController, not a StateController.
 */
public final class ScanPresenterFactory implements Factory {
    public final AppModule module;
    public final Provider<FeederCallbacks> apiServiceProvider;
    public final Provider<Application> applicationProvider;
    /**
     * The call is positional, so the state controller and the item registry must stay third and
     * fourth, in the order createMainController takes them.
     */
    public final Provider<StateController> statusProvider;
    public final Provider<ItemRegistry> errorProvider;

    public ScanPresenterFactory(
            AppModule module,
            Provider<FeederCallbacks> apiServiceProvider,
            Provider<Application> applicationProvider,
            Provider<StateController> statusProvider,
            Provider<ItemRegistry> errorProvider){
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.applicationProvider = applicationProvider;
        this.statusProvider = statusProvider;
        this.errorProvider = errorProvider;

    }

    @Override
    public Object get() {
        // Java evaluates the four get() calls left to right, once per get() of this factory, so
        // unscoped providers hand over fresh instances each time.
        ScanPresenter scanPresenter = this.module.createMainController(
                apiServiceProvider.get(),
                applicationProvider.get(),
                statusProvider.get(),
                errorProvider.get());
        // If createMainController returns null, this throws NullPointerException with the message,
        // so no null presenter is returned.
        Preconditions.checkNotNull(scanPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return scanPresenter;

    }

}
