/*
 * Supplies the item registry to the dependency graph: each get() takes one list from each of the
 * five providers, passes them to the module's createErrorRepository and returns the result after a
 * null check. The module and providers are fixed at construction and nothing is cached here, so
 * every get() calls every provider and the module again.
 */
package app.device.registers;

import app.feeder.state.ItemRegistry;
import app.pcs.model.Parameter;
import app.pcs.model.StatusMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.ArrayList;

/**
 * Produces the ItemRegistry; indexProvider supplies the Parameter list that becomes its errorList.
 */
public final class ItemRegistryFactory implements Factory {
    public final AppModule module;
    public final Provider<ArrayList<StatusMessage>> warningsProvider;
    public final Provider<ArrayList<StatusMessage>> infoProvider;
    public final Provider<ArrayList<StatusMessage>> bobbinProvider;
    public final Provider<ArrayList<StatusMessage>> sensorProvider;
    /**
     * The Parameter list goes in the last argument position, after the four StatusMessage lists.
     */
    public final Provider<ArrayList<Parameter>> indexProvider;

    public ItemRegistryFactory(
            AppModule module,
            Provider<ArrayList<StatusMessage>> warningProvider,
            Provider<ArrayList<StatusMessage>> infoProvider,
            Provider<ArrayList<StatusMessage>> bobbinProvider,
            Provider<ArrayList<StatusMessage>> sensorProvider,
            Provider<ArrayList<Parameter>> indexProvider){
        this.module = module;
        this.warningsProvider = warningProvider;
        this.infoProvider = infoProvider;
        this.bobbinProvider = bobbinProvider;
        this.sensorProvider = sensorProvider;
        this.indexProvider = indexProvider;
    }

    @Override
    public Object get() {
        // Argument order must match createErrorRepository: warnings, info, bobbin, sensor, then
        // errors. The four StatusMessage lists share one type, so a swap still compiles and
        // mislabels alarms.
        ItemRegistry itemRegistry = this.module.createErrorRepository(
                warningsProvider.get(),
                infoProvider.get(),
                bobbinProvider.get(),
                sensorProvider.get(),
                indexProvider.get());
        // If createErrorRepository returns null, this throws NullPointerException with the
        // message, so a null registry never leaves the factory.
        Preconditions.checkNotNull(itemRegistry, "Cannot return null from a non-@Nullable @Provides method");
        return itemRegistry;
    }

}
