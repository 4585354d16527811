package feeder.sdk.app.ui.firmware.update.session;

import app.upload.UploadChannel;
import app.upload.UploadStrategyFactory;

/**
 * The page an update session uploads through.
 */
public interface UpdateSessionListener {
    UploadStrategyFactory getDataHandler();

    UploadChannel getUpdateSession();
}
