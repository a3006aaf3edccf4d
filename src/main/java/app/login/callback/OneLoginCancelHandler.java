/*
 * RxJava error consumer for the one-tap flow. It tells the listener, when given, that login was
 * cancelled, then shows the network-error toast on the manager's activity.
 */
package app.login.callback;

import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;

import io.reactivex.functions.Consumer;

public class OneLoginCancelHandler implements Consumer<Throwable> {

    public final LoginCallback listener;
    public final LoginWithOneLoginManager manager;

    public OneLoginCancelHandler(LoginWithOneLoginManager manager, LoginCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Unlike the mobile handlers, loading is not hidden here; only the cancel is reported.
        if (listener != null) {
            listener.onLoginCancel();
        }

        // The activity is fetched through the manager's static accessor, so it must be set by the
        // time an error arrives.
        ToastUtils.showToast(LoginWithOneLoginManager.getActivity(manager), LoginWithOneLoginManager.getActivity(manager).getString(R.string.toast_network_error));
    }
}
