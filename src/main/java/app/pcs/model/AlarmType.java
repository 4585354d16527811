/*
 * Alarm categories; fromParameterId maps the three alarm ParameterIds to their matching types and
 * returns null for any other id, so it never produces ApplicationAlarm.
 */
package app.pcs.model;

public enum AlarmType {

    BlockingAlarm,
    HeavyAlarm,
    WarningAlarm,
    ApplicationAlarm;

    public static AlarmType fromParameterId(ParameterId id) {
        switch (id) {
            case BlockingAlarm:
                return BlockingAlarm;

            case HeavyAlarm:
                return HeavyAlarm;

            case WarningAlarm:
                return WarningAlarm;

            default:
                return null;
        }
    }
}
