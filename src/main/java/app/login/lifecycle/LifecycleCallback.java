package app.login.lifecycle;

import app.login.listener.LoginCallback;

/**
 * A request that shows progress: started, finished, succeeded (for a code request: the code was
 * sent) or failed. The loading and code-sent calls of the login flows come to these.
 */
public interface LifecycleCallback extends LoginCallback {

    default void onStart() {
    }

    default void onFinish() {
    }

    default void onSuccess() {
    }

    default void onFailure() {
    }

    /**
     * Loading maps to onStart and onFinish, so a request only needs to override those two.
     */
    @Override
    default void showLoading() {
        onStart();
    }

    @Override
    default void hideLoading() {
        onFinish();
    }

    /**
     * A sent code counts as the request's success.
     */
    default void onCodeSent() {
        onSuccess();
    }

    default void show() {
        showLoading();
    }

    default void hide() {
        hideLoading();
    }

    /** The code was sent: the countdown starts again. */
    default void reset() {
        onCodeSent();
    }
}
