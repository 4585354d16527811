package feeder.protocol.format;

public class MotorTypeSetting implements ValueFormatter {

    public MotorTypeSetting() {
    }

    /**
     * Shows the motor type as the feeder reports it.
     */
    @Override
    public String format(int value) {
        return String.valueOf(value);
    }
}
