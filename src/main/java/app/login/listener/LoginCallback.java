package app.login.listener;

import androidx.fragment.app.FragmentActivity;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.LoginManager;
import app.login.lifecycle.LifecycleHelper;
import app.sdk.account.login.callback.LoginActionListener;

/**
 * What a login flow tells the screen that started it: loading shown or hidden, the user signed in,
 * cancelled, must verify, must set a password first, or must bind a phone first. A screen overrides
 * what it shows; the rest does nothing (showLoading and hideLoading run onLoginStart and
 * onLoginFinished).
 */
public interface LoginCallback {

    default void showLoading() {
        onLoginStart();
    }

    default void hideLoading() {
        onLoginFinished();
    }

    /**
     * Start and stop register with LifecycleHelper, whose bind and unbind do nothing.
     */
    default void onLoginStart() {
        LifecycleHelper.bind(this);
    }

    default void onLoginStop() {
        LifecycleHelper.unbind(this);
    }

    /**
     * Reached when loading hides or a login is cancelled; screens override it to clear their busy
     * state.
     */
    default void onLoginFinished() {
    }

    /**
     * By default a cancel ends in onLoginFinished through LifecycleHelper.
     */
    default void onLoginCancel() {
        LifecycleHelper.cancel(this);
    }

    default void onLoginSuccess(UserBaseInfoBean user) {
    }

    /** The sign-in failed (the flow has ended; nothing to show by default). */
    default void onLoginFail() {
    }

    /** The user signed out. */
    default void onLogout() {
    }

    /** Already signed in: the stored account. */
    default void onLoginResult(UserBaseInfoBean user) {
        onLoginSuccess(user);
    }

    default void onLoginVerify() {
        // By default this opens the risk page that verifyIfAsked stored.
        LifecycleHelper.startVerify(this);
    }

    /** Signed in, but a password must be set first (the LoginEvent redirect follows). */
    default void onPasswordRedirect() {
    }

    /** Signed in, but the account has no phone: the bind screen opens, its result goes to the listener. */
    default void bindMobile(FragmentActivity activity, LoginActionListener listener) {
        // bindMobile and showActions both end in LoginManager's bind screen, and this callback
        // gets no result from it.
        showActions(activity, listener);
    }

    default void showActions(FragmentActivity activity, LoginActionListener listener) {
        LifecycleHelper.show(this, activity, listener);
    }
}
