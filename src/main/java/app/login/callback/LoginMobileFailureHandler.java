/*
 * RxJava error consumer for mobile login failures. For any throwable it hides loading and reports
 * a cancel to the listener when one was given, then shows the network-error toast on the manager's
 * activity.
 */
package app.login.callback;

import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

public class LoginMobileFailureHandler implements Consumer<Throwable> {

    public final LoginCallback listener;
    public final LoginWithMobileManager manager;

    public LoginMobileFailureHandler(LoginWithMobileManager manager, LoginCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Without a listener the UI calls are skipped, but the toast below still runs.
        if (listener != null) {
            listener.hideLoading();
            listener.onLoginCancel();
        }

        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));
    }
}
