package feeder.protocol.format;

public class TecRevisionSetting implements ValueFormatter {

    public TecRevisionSetting() {
    }

    /**
     * Shows the TEC/TEM software revision as the feeder reports it.
     */
    @Override
    public String format(int value) {
        return String.valueOf(value);
    }
}
