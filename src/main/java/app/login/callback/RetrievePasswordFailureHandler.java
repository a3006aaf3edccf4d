/*
 * RxJava error consumer for the password reset. For any throwable it hides loading and signals
 * completion to the listener when one was given, then shows the network-error toast.
 */
package app.login.callback;

import app.login.lifecycle.ResetListener;
import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import io.reactivex.functions.Consumer;

public class RetrievePasswordFailureHandler implements Consumer<Throwable> {

    public final ResetListener listener;
    public final RetrievePasswordManager manager;

    public RetrievePasswordFailureHandler(RetrievePasswordManager manager, ResetListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (listener != null) {
            listener.hideLoading();
            // A failed reset still calls onResetComplete, so the listener cannot tell failure from
            // success by this call alone.
            listener.onResetComplete();
        }

        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));
    }
}
