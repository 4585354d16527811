package app.pcs.model;

/**
 * Pairs an alarm type with its count; both fields are mutable.
 */
public class AlarmEntry {
    public AlarmType alarm;
    public int count;

    public AlarmEntry(AlarmType type, int count) {
        alarm = type;
        this.count = count;
    }
}
