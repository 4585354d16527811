/*
 * Starts an upload, then advances it on each parsed device reply.
 */
package app.upload;

public interface UploadStrategy {
    void startUpload(int containerIndex, String target, byte[] data);

    void handleMessage(String[] responseComponents);
}
