/*
 * Names the drum size for codes 0 and 1 and returns an empty string for any other value.
 */
package feeder.protocol.format;

public class DrumTypeFormatter implements ValueFormatter {

    public DrumTypeFormatter() {
    }

    @Override
    public String format(int value) {
        if (value == 0) {
            return "Small drum";
        }
        if (value == 1) {
            return "Large drum";
        }
        return "";
    }
}
