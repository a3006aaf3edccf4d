/*
 * RxJava error consumer for password login. On any throwable it shows the network-error toast,
 * then hides loading and reports a cancel on the manager's flow when one is set.
 */
package app.login.callback;

import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import io.reactivex.functions.Consumer;

public class LoginPasswordFailureHandler implements Consumer<Throwable> {

    public final LoginWithPasswordManager manager;

    public LoginPasswordFailureHandler(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));

        // loginFlow is read from the manager at failure time and may be null.
        if (manager.loginFlow != null) {
            manager.loginFlow.hideLoading();
            manager.loginFlow.onLoginCancel();
        }
    }
}
