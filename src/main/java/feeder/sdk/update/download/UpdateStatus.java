package feeder.sdk.update.download;

import app.pcs.model.Revision;

/**
 * Result of a version check: the revision the server offers, or the error.
 */
public class UpdateStatus {
    public enum ClientError {
        network, notFound
    }

    public static class Response {
        public final Revision revision;

        public Response(Revision revision) {
            this.revision = revision;
        }
    }

    public final ClientError error;
    public final Response response;

    public UpdateStatus(ClientError error, Response response) {
        this.error = error;
        this.response = response;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
