/*
 * Builds the label-to-parameter map on each get(). It takes the alarm parameter list from its
 * provider and indexes it through AppModule.indexErrorsByName.
 */
package app.device.registers;

import java.util.ArrayList;
import java.util.HashMap;

import app.pcs.model.Parameter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndexFactory implements Factory {
    public final AppModule module;
    public final Provider<ArrayList<Parameter>> errorListProvider;

    public IndexFactory(
            AppModule module,
            Provider<ArrayList<Parameter>> errorListProvider){
        this.module = module;
        this.errorListProvider = errorListProvider;

    }

    @Override
    public Object get() {
        // The provider is queried on every call, so the map reflects the list at that moment.
        // Where labels repeat, the last parameter with that label wins.
        HashMap<String, Parameter> indexedErrors = this.module.indexErrorsByName(errorListProvider.get());
        Preconditions.checkNotNull(indexedErrors, "Cannot return null from a non-@Nullable @Provides method");
        return indexedErrors;
    }

}
