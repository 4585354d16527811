/*
 * Maps each of its two image kinds to the BootType of the same name; no constant maps to the
 * notRecoverable boot type.
 */
package feeder.core.firmware;

import app.pcs.model.BootType;

/**
 * Image a recovering feeder needs.
 */
public enum FirmwareType {
    normal(BootType.normal), recovery(BootType.recovery);

    private final BootType bootType;

    FirmwareType(BootType bootType) {
        this.bootType = bootType;
    }

    public BootType getBootType() {
        return bootType;
    }
}
