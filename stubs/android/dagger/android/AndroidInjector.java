// Stands in for dagger-android's AndroidInjector (an AAR), with the letters the generated component uses: a(instance)
// injects it; Builder.a(instance) seeds the instance, Builder.a() builds the injector.
package dagger.android;

public interface AndroidInjector<T> {
    void a(Object instance);

    abstract class Builder<T> {
        public abstract void a(Object instance);

        public abstract AndroidInjector<T> a();
    }
}
