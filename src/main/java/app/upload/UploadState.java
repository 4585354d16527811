/*
 * Upload steps; a strategy's pendingState names the step its next reply answers.
 */
package app.upload;

public enum UploadState {
    standby, verify, packetInfo, packetData, close,
}
