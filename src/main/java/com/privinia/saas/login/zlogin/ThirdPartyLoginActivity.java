package com.privinia.saas.login.zlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.saas.login.data.ThirdPartyLoginResponse;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;

import app.account.UserAccount;
import app.login.LoginManager;
import app.login.api.LoginApi;
import app.login.listener.ThirdPartyActionListener;
import app.login.listener.ThirdPartyErrorCallback;
import app.login.listener.ThirdPartyLoginCallback;
import app.login.listener.ThirdPartyLoginErrorHandler;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import share.sheet.SocialFeaturesManager;

/**
 * WeChat sign-in: asks WeChat for an authorisation (the share SDK's authorize), exchanges it for a
 * session (third/weixin), sends an account without a phone through the bind screen, then reads the
 * user's info and returns it as the result (key_intent_data_user_info). Without WeChat on the device
 * the share SDK says so and the screen closes.
 */
public class ThirdPartyLoginActivity extends AppCompatActivity {
    public View loadingLayout;
    /**
     * Disposed in onDestroy, so replies arriving after the screen closes are dropped.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static View getLoadingLayout(ThirdPartyLoginActivity activity) {
        return activity.loadingLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        loadingLayout = new ProgressBar(this);
        root.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // WeChat (platform 1) through the share SDK; mode 2: without WeChat installed it says so and reports an error
        SocialAuthReqBean authBean = new SocialAuthReqBean(1);
        authBean.setInstallCheckMode(2);
        SocialFeaturesManager.getInstance().authorize(this, authBean, new ThirdPartyLoginCallback(this));
    }

    /** WeChat's authorisation in, a session out. */
    public static void startThirdPartyLogin(ThirdPartyLoginActivity activity, String accessToken, String openId, String unionId) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // The request runs on the io scheduler and its reply arrives on the main thread, where the
        // views are touched.
        activity.disposables.add(app.network.ApiClient.create(LoginApi.class, "https://api.service.example/v1/user/")
                .weixinLogin(unionId, accessToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> activity.onLoginResponse(response), new ThirdPartyLoginErrorHandler(activity)));
    }

    public void onLoginResponse(ThirdPartyLoginResponse response) {
        loadingLayout.setVisibility(View.GONE);
        // On a null reply, a failure or missing data, a toast shows and the screen closes with no
        // result set. The caller then sees RESULT_CANCELED.
        if (response == null || !response.isSuccess() || response.getData() == null) {
            ToastUtils.showToast(this, response == null ? "登录失败" : response.getError_msg());
            finish();
            return;
        }
        // Stored before either branch, so the bind screen and the info request both run with the
        // new session.
        UserAccount.saveSession(this, response.getData().getSess());
        // TextUtils.equals accepts null, so a missing flag or anything but "1" goes through the
        // bind screen.
        if (!TextUtils.equals(response.getData().getIs_bind_mobile(), "1")) {
            LoginManager.getInstance().bindMobile(this, new ThirdPartyActionListener(this));
        } else {
            requestUserInfo(this);
        }
    }

    /** Reads the signed-in user's info, stores it and returns it as the result. */
    public static void requestUserInfo(ThirdPartyLoginActivity activity) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.disposables.add(UserAccount.requestUserInfo().subscribe(pair -> {
            activity.loadingLayout.setVisibility(View.GONE);
            if (pair.first != null && pair.first.isSuccess() && pair.first.getData() != null) {
                UserAccount.saveAccount(pair.first.getData().getAccount());
                UserAccount.saveUserInfo(pair.second);
                Intent data = new Intent();
                data.putExtra("key_intent_data_user_info", pair.first.getData().getAccount());
                activity.setResult(Activity.RESULT_OK, data);
            } else {
                // On failure the user is cleared and no result is set, so the caller sees
                // RESULT_CANCELED.
                UserAccount.clearUser();
            }
            activity.finish();
        }, new ThirdPartyErrorCallback(activity)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any login or info request still pending.
        disposables.dispose();
    }
}
