package app.login.lifecycle;

import androidx.fragment.app.FragmentActivity;

import app.login.LoginManager;
import app.login.listener.LoginCallback;
import app.sdk.account.login.callback.LoginActionListener;

/**
 * What the login callbacks do when a screen has nothing of its own to do (their implementations call
 * these): a refused reset reaches onResetFailure, a cancelled login ends the loading state, a login
 * that needs a phone opens the bind screen; the rest need nothing.
 */
public final class LifecycleHelper {

    public static void bind(LoginCallback callback) {
    }

    public static void unbind(LoginCallback callback) {
    }

    public static void startVerify(LoginCallback callback) {
    }

    public static void cancel(LoginCallback callback) {
        callback.onLoginFinished();
    }

    public static void show(LoginCallback callback, FragmentActivity activity, LoginActionListener listener) {
        LoginManager.getInstance().bindMobile(activity, listener);
    }

    public static void onStart(LifecycleCallback callback) {
    }

    public static void onFinish(LifecycleCallback callback) {
    }

    public static void onFailure(LifecycleCallback callback) {
    }

    public static void onStart(ResetListener listener) {
    }

    public static void onFinish(ResetListener listener) {
    }

    public static void onFailure(ResetListener listener) {
        listener.onResetFailure();
    }

    public static void dispatchPageStart(app.base.login.module.helper.ResetListener listener) {
    }

    public static void dispatchPageStop(app.base.login.module.helper.ResetListener listener) {
    }

    public static void dispatchPageResume(app.base.login.module.helper.ResetListener listener) {
    }

    public static void dispatchResetHelperDone(app.base.login.module.helper.ResetListener listener) {
    }
}
