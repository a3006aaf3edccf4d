/*
 * RxJava error consumer for password retrieval. It hides the manager's loading view when there is
 * one and shows the network-error toast, without reporting any completion.
 */
package app.login.callback;

import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import io.reactivex.functions.Consumer;

public class RetrievePasswordErrorHandler implements Consumer<Throwable> {

    public final RetrievePasswordManager manager;

    public RetrievePasswordErrorHandler(RetrievePasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The loading view comes from the manager's static accessor and may be null, in which case
        // only the toast appears.
        if (RetrievePasswordManager.getLoadingView(manager) != null) {
            RetrievePasswordManager.getLoadingView(manager).hideLoading();
        }

        ToastUtils.showToast(manager.activity, manager.activity.getString(R.string.toast_network_error));
    }
}
