package feeder.protocol.format;

public class InvertedFormatter implements ValueFormatter {
    public DecimalFormatter formatter;

    public InvertedFormatter(DecimalFormatter decimalFormatter) {
        formatter = decimalFormatter;
    }

    /**
     * For example 65535 becomes 1, while 32768 itself is not above the limit and stays unchanged.
     */
    @Override
    public String format(int value) {
        // readings above 32768 are negative 16-bit values; show their magnitude
        int inverted = value > 32768 ? 65536 - value : value;
        return formatter.format(inverted);
    }
}
