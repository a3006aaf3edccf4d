/*
 * RxJava error consumer for the mobile login flow. It ignores the throwable's type, hides loading,
 * and tells the listener that login was cancelled, then shows the network-error toast.
 */
package app.login.callback;

import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

public class LoginMobileCancelHandler implements Consumer<Throwable> {

    public final LoginCallback listener;
    public final LoginWithMobileManager manager;

    public LoginMobileCancelHandler(LoginWithMobileManager manager, LoginCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // A null listener skips both UI calls, but the toast is still shown.
        if (listener != null) {
            listener.hideLoading();
            listener.onLoginCancel();
        }

        // Needs a non-null manager whose activity is still usable for a toast.
        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));
    }
}
