/*
 * Returns a new, empty ErrorAdapter on every call.
 */
package app.error;

public class ErrorAdapterFactory {
    public ErrorAdapter createAdapter() {
        return new ErrorAdapter();
    }
}
