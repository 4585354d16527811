/*
 * Maps 0 to "Low", 1 to "High", and any other value to an empty string.
 */
package feeder.protocol.format;

public class LevelFormatter implements ValueFormatter {

    public LevelFormatter() {
    }

    @Override
    public String format(int value) {
        if (value == 0) {
            return "Low";
        }
        if (value == 1) {
            return "High";
        }
        return "";
    }
}
