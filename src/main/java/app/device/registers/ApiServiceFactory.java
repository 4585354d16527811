/*
 * Supplies the device API client: each get() builds a new one through AppModule.createApiService
 * and refuses a null result.
 */
package app.device.registers;

import app.pcs.api.FeederCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory {
    public final AppModule module;

    public ApiServiceFactory(AppModule module){
        this.module = module;
    }

    @Override
    public Object get() {
        FeederCallbacks apiService = this.module.createApiService();
        // Throws NullPointerException with this message if the module returns null, rather than
        // passing null to the caller.
        Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
        return apiService;

    }

}
