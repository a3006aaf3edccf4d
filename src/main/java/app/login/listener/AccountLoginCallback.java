package app.login.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import c.o.a.E;

import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

import app.main.login.ui.contract.LoginActionListener;
import app.main.login.ui.contract.LoginCancelHelper;
import app.main.login.ui.contract.LoginDialogHelper;
import app.main.login.ui.contract.LoginResultListener;
import app.main.login.ui.contract.LifecycleHelper;
import app.main.login.ui.event.LoginEvent;
import app.util.ToastUtils;

import q.b.a.d_2;

/**
 * Result listener for account login; lifecycle, dialog and cancel calls are forwarded to the
 * helpers.
 */
public class AccountLoginCallback implements LoginResultListener {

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
    public void showActions(E fragmentManager, LoginActionListener listener) {
        LoginDialogHelper.show(this, fragmentManager, listener);
    }

    @Override
    public void onLoginCancel() {
        LoginCancelHelper.cancel(this);
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean user) {
        ToastUtils.showToast(activity, "登录成功");
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_intent_data_user_info", user);
        data.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

        d_2.a().b(new LoginEvent(LoginEvent.SUCCESS));
    }

    @Override
    public void onLoginFinished() {
        LoginByAccountActivity.setLoading(activity, false);
    }

}
