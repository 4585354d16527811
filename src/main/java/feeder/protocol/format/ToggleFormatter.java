/*
 * Maps 1 to "Off", 2 to "On", and any other value, zero included, to an empty string.
 */
package feeder.protocol.format;

public class ToggleFormatter implements ValueFormatter {

    public ToggleFormatter() {
    }

    @Override
    public String format(int value) {
        if (value == 1) {
            return "Off" ;
        }
        if (value == 2) {
            return "On" ;
        }
        return "";
    }
}
