/*
 * Creates a PrefsStore on each get(), taking the Context from its provider and leaving
 * construction to AppModule.createRemoteStore.
 */
package app.device.registers;

import android.content.Context;

import app.settings.prefs.PrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteStoreFactory implements Factory {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public RemoteStoreFactory(AppModule module, Provider<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;

    }

    @Override
    public Object get() {
        PrefsStore prefsStore = module.createRemoteStore(contextProvider.get());
        // A null store from the module raises NullPointerException here instead of reaching the
        // injection target.
        Preconditions.checkNotNull(prefsStore, "Cannot return null from a non-@Nullable @Provides method");
        return prefsStore;
    }

}
