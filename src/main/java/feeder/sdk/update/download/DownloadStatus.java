/*
 * isSuccess looks only at error: a status whose error is null counts as a success, whatever
 * payload holds.
 */
package feeder.sdk.update.download;

/**
 * Result of one download: the payload on success, the error otherwise.
 */
public class DownloadStatus {
    public enum DownloadError {
        /**
         * UpdateClient sets networkConnection on an IOException, notFound when the server gives no
         * successful answer, and md5NotMatching when the hash differs.
         */
        networkConnection, md5NotMatching, notFound
    }

    public static class Payload {
        public final byte[] data;

        public Payload(byte[] data) {
            this.data = data;
        }
    }

    public final DownloadError error;
    public final Payload payload;

    public DownloadStatus(DownloadError error, Payload payload) {
        this.error = error;
        this.payload = payload;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
