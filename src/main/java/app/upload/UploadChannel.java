package app.upload;

/**
 * A feeder upload socket (UploadSocket, FeederSocket).
 */
public interface UploadChannel {
}
