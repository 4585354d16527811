package feeder.sdk.update.download;

/**
 * Firmware and recovery image downloaded as a pair; info is null when either failed.
 */
public class UpdateResult {
    public static class Info {
        public final byte[] firmware;
        public final byte[] recovery;

        public Info(byte[] firmware, byte[] recovery) {
            this.firmware = firmware;
            this.recovery = recovery;
        }
    }

    public final Info info;
    public final DownloadStatus.DownloadError error;

    public UpdateResult(Info info, DownloadStatus.DownloadError error) {
        this.info = info;
        this.error = error;
    }
}
