package feeder.protocol.format;

public class SpeedSelectorSetting implements ValueFormatter {

    public SpeedSelectorSetting() {
    }

    /**
     * Shows the speed selector position as the feeder reports it.
     */
    @Override
    public String format(int value) {
        return String.valueOf(value);
    }
}
