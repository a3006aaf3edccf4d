/*
 * RxJava error consumer for mobile requests that only hides the loading state and shows the
 * network-error toast. It does not report a cancel, so the flow stays open.
 */
package app.login.callback;

import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

public class LoginMobileErrorHandler implements Consumer<Throwable> {

    public final LoginWithMobileManager manager;

    public LoginMobileErrorHandler(LoginWithMobileManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The callback is read from the manager each time rather than held, so it reflects
        // whatever the manager holds when the error arrives.
        if (LoginWithMobileManager.getCallback(manager) != null) {
            LoginWithMobileManager.getCallback(manager).hideLoading();
        }

        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));
    }
}
