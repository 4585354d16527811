/*
 * Events passed to UploadListener.onEvent: a plain acknowledgement or a byte-count mismatch.
 */
package app.upload;

public enum UploadEvent {
    ack, bytesNotMatching,
}
