package app.bask.upload;

/**
 * Told once, on the main thread, how a video upload ended.
 */
public interface UploadCallback {
    /**
     * Called a single time per upload; check result.code for success.
     */
    void onUploadResult(UploadResult result);
}
