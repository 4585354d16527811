/*
 * Wraps a DecimalFormatter and blanks the result when it reads exactly "255".
 */
package feeder.protocol.format;

public class MaskedFormatter implements ValueFormatter {
    public DecimalFormatter delegate;

    public MaskedFormatter(DecimalFormatter delegate) {
        this.delegate = delegate;
    }

    @Override
    public String format(int value) {
        String formatted = delegate.format(value);
        // The check compares the formatted text, so 255 is hidden only when the divisor and
        // decimals render it as "255", not as "255.0".
        if (formatted.equals("255")) {
            return "" ;
        }
        return  formatted;
    }
}
