/*
 * Creates a PreferencesStore on each get(), taking the Context from its provider and leaving
 * construction to AppModule.createSettingsStore.
 */
package app.device.registers;

import android.content.Context;

import app.prefs.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public SettingsStoreFactory(AppModule module, Provider<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;

    }

    @Override
    public Object get() {
        // The Context provider is queried on every call, and a null store from the module fails
        // with NullPointerException on the next line.
        PreferencesStore preferencesStore = module.createSettingsStore(contextProvider.get());
        Preconditions.checkNotNull(preferencesStore, "Cannot return null from a non-@Nullable @Provides method");
        return preferencesStore;
    }

}
