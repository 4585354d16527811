/*
 * A FeederSource that holds one value, fixed at construction.
 */
package feeder.sdk.update.version;

public class ConstantFeederSource<T> implements FeederSource<T> {
    public final T value;

    public ConstantFeederSource(T value) {
        this.value = value;
    }
}
