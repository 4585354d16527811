/*
 * A mutable count that is zero-checked; its field is openly writable.
 */
package app.crypto;

public class Counter {
    public int count = 0;

    public boolean isZero() {
        return count == 0;
    }
}
