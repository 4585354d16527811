package app.pcs.model;

/**
 * Sensor kinds with numeric codes; codes 0 and 1 match SensorTypeFormatter's labels.
 */
public enum SensorType {
    mechanical(0),
    optical(1),
    unknown(2);

    public int code;

    SensorType (int code) {
        this.code = code;
    }
}
