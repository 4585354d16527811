/*
 * Pairs a firmware name, shown in the feeder list's picker, with its raw image bytes.
 */
package app.feeder.firmware;

import app.pcs.model.Family;

public class Firmware {
    public Firmware(Family family, String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String name;
    public byte[] data;
}
