package app.device.registers;

import app.pcs.api.FeederCallbacks;

import dagger.internal.Factory;

/**
 * Not cached here: each get() calls createApiService and so builds a new HTTP client.
 */
public final class ApiServiceFactory implements Factory {
    public final AppModule module;

    public ApiServiceFactory(AppModule module){
        this.module = module;
    }

    @Override
    public Object get() {
        FeederCallbacks apiService = this.module.createApiService();
        a.b.k.v.a(apiService, "Cannot return null from a non-@Nullable @Provides method");
        return apiService;

    }

}
