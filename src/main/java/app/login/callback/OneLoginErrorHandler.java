/*
 * RxJava error consumer for the one-tap token exchange that hides loading and shows the
 * network-error toast from a string resource. It does not report a cancel, so the flow stays open.
 */
package app.login.callback;

import android.app.Activity;

import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;

import io.reactivex.functions.Consumer;

public class OneLoginErrorHandler implements Consumer<Throwable> {

    public final LoginCallback listener;
    public final Activity activity;

    public OneLoginErrorHandler(LoginWithOneLoginManager manager, LoginCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Called without a null check, so this handler requires a non-null listener.
        listener.hideLoading();

        ToastUtils.showToastResource(activity, R.string.toast_network_error);
    }
}
