package feeder.sdk.app.ui.firmware.update.session;

import app.pcs.model.BootType;
import app.upload.DeviceTarget;
import app.upload.UploadStrategyFactory;

import it.obridex.rojwifeeder.R;

/**
 * Downloaded images waiting to be uploaded to the feeder. start() uploads the image of the
 * current step over the page's open socket.
 */
public abstract class UpdateSession {
    public final UpdateSessionListener listener;

    public UpdateSession(UpdateSessionListener listener) {
        this.listener = listener;
    }

    public abstract BootType getBootType();

    public abstract byte[] getData();

    /** Progress label (string resource). */
    public int getDescription() {
        return R.string.update_upload_pcs;
    }

    public void start() {
        UploadStrategyFactory factory = listener.getDataHandler();
        factory.socket.strategy = factory.createStrategy(DeviceTarget.pcs);
        factory.socket.sendData(getBootType().getValue(), getData());
    }
}
