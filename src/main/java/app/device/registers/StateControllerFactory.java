/*
 * Creates a StateController on each get(). It takes an ItemRegistry and the label-to-parameter
 * index from their providers and passes both to AppModule.createStatusRepository, which builds a
 * new controller each time.
 */
package app.device.registers;

import java.util.HashMap;

import app.feeder.state.ItemRegistry;
import app.feeder.state.StateController;
import app.pcs.model.Parameter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StateControllerFactory implements Factory {
    public final AppModule module;
    public final Provider<ItemRegistry> errorRepositoryProvider;
    public final Provider<HashMap<String, Parameter>> indexProvider;

    public StateControllerFactory(
            AppModule module,
            Provider<ItemRegistry> errorRepositoryProvider,
            Provider<HashMap<String, Parameter>> indexProvider){
        this.module = module;
        this.errorRepositoryProvider = errorRepositoryProvider;
        this.indexProvider = indexProvider;

    }

    @Override
    public Object get() {
        // The registry provider is called before the index provider because Java evaluates
        // arguments left to right. Each provider decides whether it hands back a shared object or
        // a new one.
        StateController itemsPresenter = this.module.createStatusRepository(errorRepositoryProvider.get(), indexProvider.get());
        // A null controller from the module fails here with NullPointerException instead of being
        // injected.
        Preconditions.checkNotNull(itemsPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return itemsPresenter;
    }

}
