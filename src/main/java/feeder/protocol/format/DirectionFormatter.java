/*
 * Maps zero to "Down" and every other value, negatives included, to "Up".
 */
package feeder.protocol.format;

public class DirectionFormatter implements ValueFormatter {

    public DirectionFormatter() {
    }

    @Override
    public String format(int value) {
        if (value == 0) {
            return "Down" ;
        }
        return "Up" ;
    }
}
