/*
 * Pairs a Model with a SensorType in two final fields.
 */
package app.pcs.model;

public class DeviceInfo {

    public final Model model;
    public final SensorType sensor;

    public DeviceInfo(Model model, SensorType sensor) {
        this.model = model;
        this.sensor = sensor;
    }

}
