/*
 * Ignores the raw value and always returns the same preset text.
 */
package feeder.protocol.format;

public class FixedFormatter implements ValueFormatter {
    public String text;

    public FixedFormatter(String text) {
        this.text = text;
    }

    @Override
    public String format(int value) {
        return text;
    }
}
