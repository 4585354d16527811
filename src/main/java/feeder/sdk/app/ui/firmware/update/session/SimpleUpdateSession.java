/*
 * Uploads one fixed image, always with the notRecoverable boot type, whose value names the image
 * "single" in the upload.
 */
package feeder.sdk.app.ui.firmware.update.session;

import app.pcs.model.BootType;

/**
 * A single image, for feeders without a recovery image.
 */
public class SimpleUpdateSession extends UpdateSession {
    public final byte[] data;

    public SimpleUpdateSession(UpdateSessionListener listener, byte[] data) {
        super(listener);
        this.data = data;
    }

    @Override
    public BootType getBootType() {
        return BootType.notRecoverable;
    }

    @Override
    public byte[] getData() {
        return data;
    }
}
