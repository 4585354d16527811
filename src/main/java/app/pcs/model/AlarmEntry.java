package app.pcs.model;

/**
 * Pairs an alarm type with its status message code; both fields are mutable.
 */
public class AlarmEntry {
    public AlarmType alarm;
    public int code;

    public AlarmEntry(AlarmType type, int code) {
        alarm = type;
        this.code = code;
    }
}
