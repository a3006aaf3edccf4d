package app.bask.upload;

/**
 * How an upload ended: code 0 is success; extraText is the uploaded video's id and uploadedUrl
 * where the file now lives.
 */
public class UploadResult {
    /**
     * 0 means success; any other code is a failure.
     */
    public int code;
    public String message;
    public String extraText;
    public String uploadedUrl;

    /**
     * The fields stay public and mutable; the constructor only sets them.
     */
    public UploadResult(int code, String message, String extraText, String uploadedUrl) {
        this.code = code;
        this.message = message;
        this.extraText = extraText;
        this.uploadedUrl = uploadedUrl;
    }
}
