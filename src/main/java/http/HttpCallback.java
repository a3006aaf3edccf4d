package http;

/**
 * Result of an HttpRequest: the parsed bean, or the HTTP code and message of a failure.
 */
public interface HttpCallback {
    void onSuccess(Object obj);

    /**
     * code is -1 when no HTTP response arrived at all.
     */
    void onFailure(int code, String message);
}
