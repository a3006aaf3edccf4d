/*
 * Login callback that continues the publish flow after sign-in. When login succeeds and the
 * network is up, a user whose account reports a bound mobile number goes on to the draft check in
 * PublishDraftManager. onLoginStart binds this callback through LifecycleHelper and onLoginStop
 * unbinds it.
 */
package app.album.video;

import com.privinia.client.android.editor.R;
import com.privinia.saas.login.data.UserBaseInfoBean;

import app.util.ToastUtils;
import app.account.UserAccount;
import app.login.lifecycle.LifecycleHelper;
import app.login.listener.LoginCallback;
import androidx.fragment.app.FragmentActivity;

public class LoginCheckCallback implements LoginCallback {
    public final PublishDraftManager manager;
    public final FragmentActivity activity;

    public LoginCheckCallback(PublishDraftManager manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean userBaseInfoBean) {
        if (!UserAccount.isNetworkConnected(activity)) {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error));
            return;
        }
        // The flag arrives as a string, and only the exact value "true" lets the flow go on; a
        // null bean or any other value ends the flow with no message.
        if (userBaseInfoBean != null && "true".equals(userBaseInfoBean.getIs_bind_mobile())) {
            manager.restoreOrCreateDraft(activity);
        }
    }

    @Override
    public void onLoginStart() {
        LifecycleHelper.bind(this);
    }

    @Override
    public void onLoginFinished() {
        LoginCallback.super.onLoginFinished();
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginStop() {
        LifecycleHelper.unbind(this);
    }
}
