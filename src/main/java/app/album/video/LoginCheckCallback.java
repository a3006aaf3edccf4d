package app.album.video;

import com.privinia.client.android.editor.R;
import com.privinia.saas.login.data.UserBaseInfoBean;

import app.util.ToastUtils;
import app.common.CookieUtils;
import app.login.callback.LifecycleHelper;
import app.login.callback.LoginCallback;
import support.app.HostActivity;

/**
 * Login callback that opens the draft flow only for users with a bound mobile number.
 */
public class LoginCheckCallback implements LoginCallback {
    public final PublishDraftManager manager;
    public final HostActivity activity;

    public LoginCheckCallback(PublishDraftManager manager, HostActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onUserInfo(UserBaseInfoBean userBaseInfoBean) {
        // With no network, only a warning is shown and no draft is created.
        if (!CookieUtils.isNetworkAvailable()) {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error));
            return;
        }
        // The bind flag is compared as the exact string "true"; a null bean or any other value
        // does nothing, with no message.
        if (userBaseInfoBean != null && "true".equals(userBaseInfoBean.getIs_bind_mobile())) {
            manager.restoreOrCreateDraft(activity);
        }
    }

    @Override
    public void onLoginStart() {
        LifecycleHelper.onLoginStart(this);
    }

    @Override
    public void onLoginSuccess() {
        LifecycleHelper.onLoginSuccess(this);
    }

    /**
     * Cancelling the login takes no action.
     */
    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginEnd() {
        LifecycleHelper.onLoginEnd(this);
    }
}
