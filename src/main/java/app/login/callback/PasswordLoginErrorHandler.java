/*
 * RxJava error consumer for the password login request. It reports a cancel to the manager's flow
 * when one is set, then shows the network-error toast; loading is not hidden here.
 */
package app.login.callback;

import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import io.reactivex.functions.Consumer;

public class PasswordLoginErrorHandler implements Consumer<Throwable> {

    public final LoginWithPasswordManager manager;

    public PasswordLoginErrorHandler(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // loginFlow is read at failure time and may be null, in which case only the toast appears.
        if (manager.loginFlow != null) {
            manager.loginFlow.onLoginCancel();
        }

        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));
    }
}
