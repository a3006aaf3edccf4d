package app.login.lifecycle;

/**
 * A password reset request: started, finished, the new password set or refused (passed on to the
 * screen's onResetSuccess / onResetFailure).
 */
public interface ResetListener extends app.base.login.module.helper.ResetListener {

    default void onStart() {
    }

    default void onFinish() {
    }

    /**
     * Success is passed on to the screen's onResetSuccess; failure goes through LifecycleHelper to
     * onResetFailure.
     */
    default void onSuccess() {
        onResetSuccess();
    }

    default void onFailure() {
        LifecycleHelper.onFailure(this);
    }

    /**
     * Hiding the loading state finishes the request.
     */
    default void hideLoading() {
        onFinish();
    }

    /** The request failed on the way: counts as refused. */
    default void onResetComplete() {
        onFailure();
    }
}
