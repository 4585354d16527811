/*
 * Returns the Application from the injected provider, first passing it through
 * AppModule.provideContext and then checking it for null.
 */
package app.device.registers;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationFactory implements Factory {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public ApplicationFactory(AppModule module, Provider<Application> applicationProvider){
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        // provideContext returns its argument unchanged, so the object returned below is the one
        // it would have yielded.
        module.provideContext(application);
        // A null Application fails here with NullPointerException.
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
        return application;
    }
}
