/*
 * Holds one feeder node's state for the update list: its id, installed version, model, drive type,
 * offered firmwares, chosen firmware and an update flag.
 */
package app.feeder.firmware;

import app.pcs.model.Model;
import app.pcs.model.SensorType;

import java.util.List;

public class FeederNode {
    public FeederNode(int nodeId, Character character, String version, Model feederModel, SensorType driveType) {
        this.nodeId = nodeId;
        this.version = version;
        this.feederModel = feederModel;
        this.driveType = driveType;
    }

    public int nodeId;

    public String version;

    public Firmware selectedFirmware;

    /**
     * Stays null until assigned. FeederAdapter loops over it while binding, so it must be set
     * before the row is bound.
     */
    public List<Firmware> firmwares;

    public Model feederModel;

    public SensorType driveType;

    public boolean updating;

}
