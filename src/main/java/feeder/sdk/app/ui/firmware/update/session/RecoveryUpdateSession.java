/*
 * Holds two images and picks one by phase. While phase is firmware, it uploads the firmware bytes
 * with the normal boot type. Once phase is set to recovery, it uploads the recovery bytes with the
 * recovery boot type.
 */
package feeder.sdk.app.ui.firmware.update.session;

import app.pcs.model.BootType;
import feeder.sdk.update.UpdatePhase;

/**
 * The firmware image, then (phase recovery) the recovery image.
 */
public class RecoveryUpdateSession extends UpdateSession {
    public final byte[] firmware;
    public final byte[] recovery;
    public UpdatePhase phase = UpdatePhase.firmware;

    public RecoveryUpdateSession(UpdateSessionListener listener, byte[] firmware, byte[] recovery) {
        super(listener);
        this.firmware = firmware;
        this.recovery = recovery;
    }

    @Override
    public BootType getBootType() {
        return phase == UpdatePhase.recovery ? BootType.recovery : BootType.normal;
    }

    @Override
    public byte[] getData() {
        return phase == UpdatePhase.recovery ? recovery : firmware;
    }
}
