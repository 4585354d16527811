package feeder.protocol.format;

public class SzKnobSetting implements ValueFormatter {

    public SzKnobSetting() {
    }

    /**
     * Shows the SZ knob position as the feeder reports it.
     */
    @Override
    public String format(int value) {
        return String.valueOf(value);
    }
}
