/*
 * Callbacks for connection changes and for upload progress, info, errors and success.
 */
package app.upload;

public interface UploadListener {
    void onOpen();

    void onProgress(int progress);

    void onInfo(int info);

    void onError(int error);

    void onEvent(UploadEvent event);

    void onSuccess();

    void onClose();
}
