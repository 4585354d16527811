// Stands in for dagger-android's AndroidInjector (an AAR): inject(instance) injects it; Builder.seedInstance(instance)
// seeds the instance, Builder.build() builds the injector. The generated component takes the instance as an Object.
package dagger.android;

public interface AndroidInjector<T> {
    void inject(Object instance);

    abstract class Builder<T> {
        public abstract void seedInstance(Object instance);

        public abstract AndroidInjector<T> build();
    }
}
