package share.sheet.listener;

/**
 * Told how one share ended; the token names the platform shared to.
 */
public interface ShareCallback {
    boolean onComplete(String token);

    boolean onCancel(String token);

    boolean onError(String token);
}
