package app.base.login.module.helper;

import app.login.lifecycle.LifecycleHelper;

/**
 * The screen a password reset runs for: told the new password is set (it closes) or refused. Kept
 * apart from the request's own listener (app.login.lifecycle.ResetListener, which extends this)
 * because an Activity has an onStart of its own.
 */
public interface ResetListener {

    /**
     * By default a success only leads on to onResetFinished. A failure does nothing unless
     * overridden.
     */
    default void onResetSuccess() {
        onResetFinished();
    }

    default void onResetFailure() {
    }

    default void onResetFinished() {
    }

    /**
     * The page lifecycle defaults each hand this listener to LifecycleHelper, one call per event.
     */
    default void onPageStart() {
        LifecycleHelper.dispatchPageStart(this);
    }

    default void onPageStop() {
        LifecycleHelper.dispatchPageStop(this);
    }

    default void onPageResume() {
        LifecycleHelper.dispatchPageResume(this);
    }

    default void onResetHelperDone() {
        LifecycleHelper.dispatchResetHelperDone(this);
    }
}
