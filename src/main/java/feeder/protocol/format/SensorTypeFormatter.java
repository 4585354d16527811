/*
 * Maps 0 to "Mechanical", 1 to "Optical", and any other value to an empty string.
 */
package feeder.protocol.format;

public class SensorTypeFormatter implements ValueFormatter {

    public SensorTypeFormatter() {
    }

    @Override
    public String format(int value) {
        if (value == 0) {
            return "Mechanical" ;
        }
        if (value == 1) {
            return "Optical" ;
        }
        return "";
    }
}
