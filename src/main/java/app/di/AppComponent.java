/*
 * Declares the application component with no methods and an empty nested Builder interface.
 */
package app.di;

public interface AppComponent{

    interface Builder {
    }

}
