package app.sdk.account.login.callback;

/**
 * The result of a step the user is sent through (binding a phone): done (onSuccess, also named
 * onConfirm and, by the password login, onError: the login goes on) or cancelled.
 */
public interface LoginActionListener {

    /**
     * The chain runs onSuccess, then onConfirm, then onError, so overriding onError catches all
     * three.
     */
    default void onSuccess() {
        onConfirm();
    }

    default void onConfirm() {
        onError();
    }

    default void onError() {
    }

    /**
     * Overriding onCancelled catches both kinds of cancel.
     */
    default void onCancel() {
        onCancelled();
    }

    default void onCancelled() {
    }
}
