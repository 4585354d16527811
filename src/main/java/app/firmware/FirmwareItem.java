/*
 * Describes one firmware row: its family, its stored and available versions, and a label for
 * custom firmware. The constructors set only the family, the stored version and the label.
 * availableVersion stays null until a caller fills it, and while it is null the adapter hides the
 * download controls.
 */
package app.firmware;

import app.pcs.model.Family;

public class FirmwareItem {
    public Family type;
    public String availableVersion;
    public String storedVersion;
    public String label;
    public boolean enabled;
    public FirmwareItem(Family type,String storedVersion){
        this.type = type;
        this.storedVersion = storedVersion;
    }
    public FirmwareItem(Family custom, String label, String storedVersion) {
        this.type = custom;
        this.label = label;
        this.storedVersion = storedVersion;
    }
}
