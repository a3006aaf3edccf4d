/*
 * Handles login outcomes for the account-login activity it is built with. Start, stop,
 * show-actions and cancel are passed straight to LifecycleHelper with this callback as the first
 * argument. Success hands the user back to the calling screen and broadcasts a login event, and
 * finishing hides the activity's loading view.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

import app.sdk.account.login.callback.LoginActionListener;
import app.login.lifecycle.LifecycleHelper;
import app.common.saas.login.event.LoginEvent;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountLoginCallback implements LoginCallback {

    private final LoginByAccountActivity activity;

    public AccountLoginCallback(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginStart() {
        LifecycleHelper.bind(this);
    }

    @Override
    public void onLoginStop() {
        LifecycleHelper.unbind(this);
    }

    @Override
    public void showActions(FragmentActivity fragmentManager, LoginActionListener listener) {
        LifecycleHelper.show(this, fragmentManager, listener);
    }

    @Override
    public void onLoginCancel() {
        LifecycleHelper.cancel(this);
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean user) {
        ToastUtils.showToast(activity, "登录成功");
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The calling screen reads the user back from the result extras under this key, stored as
        // a Parcelable.
        bundle.putParcelable("key_intent_data_user_info", user);
        data.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

        // finish() only schedules the close, so this still runs, and subscribers on the default
        // bus hear of success after the result is set.
        EventBus.getDefault().post(new LoginEvent(LoginEvent.SUCCESS));
    }

    @Override
    public void onLoginFinished() {
        LoginByAccountActivity.setLoadingVisible(activity, false);
    }

}
