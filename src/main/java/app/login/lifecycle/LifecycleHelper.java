package app.login.lifecycle;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.privinia.saas.login.data.QuickLoginBean;
import com.privinia.saas.login.zlogin.LoginRiskHybridActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.account.UserAccount;
import app.base.App;
import app.login.LoginManager;
import app.login.listener.LoginCallback;
import app.sdk.account.login.callback.LoginActionListener;

/**
 * What the login callbacks do when a screen has nothing of its own to do (their implementations call
 * these): a refused reset reaches onResetFailure, a cancelled login ends the loading state, a login
 * that needs a phone opens the bind screen, a login the server holds for a risk check opens its page;
 * the rest need nothing.
 */
public final class LifecycleHelper {

    /** The risk check page the last refused login named (its data.redirect_to, decoded). */
    public static String verifyUrl;

    /** A refused login reply that names a page (data.redirect_to) asks for the risk check there: the flow is told to verify. */
    public static boolean verifyIfAsked(QuickLoginBean reply, LoginCallback callback) throws UnsupportedEncodingException {
        // No callback, no data or an empty redirect_to means the refusal is not a risk check, and
        // the caller handles it itself.
        if (callback == null || reply.getData() == null || TextUtils.isEmpty(reply.getData().getRedirect_to())) {
            return false;
        }
        // Decoded and stored before the callback runs, because the default onLoginVerify opens
        // verifyUrl.
        verifyUrl = URLDecoder.decode(reply.getData().getRedirect_to(), "UTF-8");
        // Loading ends before the verify step so the screen is not left busy.
        callback.hideLoading();
        callback.onLoginVerify();
        return true;
    }

    public static void bind(LoginCallback callback) {
    }

    public static void unbind(LoginCallback callback) {
    }

    public static void startVerify(LoginCallback callback) {
        // The account is flagged as verifying before the page opens.
        UserAccount.setVerifying(App.instance, true);
        // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK. The url is
        // whatever the last refusal stored.
        App.instance.startActivity(new Intent(App.instance, LoginRiskHybridActivity.class).putExtra("url", verifyUrl).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void cancel(LoginCallback callback) {
        // A cancel only ends the loading state.
        callback.onLoginFinished();
    }

    public static void show(LoginCallback callback, FragmentActivity activity, LoginActionListener listener) {
        // Neither the callback nor this helper handles the bind result; it goes to the listener.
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
        // Failure is the only step with a default action; the other steps need nothing.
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
