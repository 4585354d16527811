/*
 * Common contract for turning a raw integer reading into display text.
 */
package feeder.protocol.format;

public interface ValueFormatter {

    String format(int value);
}
