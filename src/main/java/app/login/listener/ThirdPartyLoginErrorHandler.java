/*
 * Error callback for ThirdPartyLoginActivity that hides its loading layout, shows the network
 * error toast and closes the screen, ignoring the received value.
 */
package app.login.listener;

import android.view.View;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class ThirdPartyLoginErrorHandler implements Consumer {
    public final ThirdPartyLoginActivity activity;
    public ThirdPartyLoginErrorHandler(ThirdPartyLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Object throwable) throws Exception {
        ThirdPartyLoginActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        // Goes through ToastUtils.showToastResource, so the toast has no icon, 14sp text and the
        // short duration.
        ToastUtils.showToastResource(activity, R.string.toast_network_error);
        activity.finish();
    }
}
