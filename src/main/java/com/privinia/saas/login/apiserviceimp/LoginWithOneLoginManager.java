/*
 * Runs the one-tap login, which turns an operator token from the OneLogin SDK into a session.
 * startOneLogin shows loading and then either asks the SDK for a token or hands a given token
 * straight to OneLoginListener. onTokenResult handles the login reply. On success it saves the
 * session, then either posts a password-redirect event or loads the user profile, and reports the
 * outcome through the LoginCallback. Profile requests join compositeDisposable, which the
 * ON_DESTROY observer registered in the constructor disposes.
 */
package com.privinia.saas.login.apiserviceimp;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.geetest.onelogin.OneLoginHelper;
import com.privinia.saas.login.data.OneLoginResponse;

import app.account.UserAccount;
import app.login.callback.OneLoginCancelHandler;
import app.login.callback.OneLoginListener;
import app.common.saas.login.event.LoginEvent;
import app.login.lifecycle.LifecycleHelper;
import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;

public class LoginWithOneLoginManager implements LifecycleObserver {
    public final CompositeDisposable compositeDisposable;
    public Disposable loginDisposable;
    public Disposable userInfoDisposable;
    public FragmentActivity hostActivity;

    /**
     * Static accessor that returns the activity passed to the constructor.
     */
    public static FragmentActivity getActivity(LoginWithOneLoginManager manager) {
        return manager.hostActivity;
    }

    public LoginWithOneLoginManager(FragmentActivity activity) {
        hostActivity = activity;
        compositeDisposable = new CompositeDisposable();
        this.hostActivity.getLifecycle().addObserver(this);//注册一个LifecycleObserver
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {//绑定的View销毁了，取消正在进行的请求。
        compositeDisposable.dispose();
    }


    public void startOneLogin(Activity activity, LoginCallback callback) {
        callback.showLoading();//显示加载页面
        // The listener gets this manager, the activity and the callback, so the SDK's answer is
        // handled with the same objects.
        OneLoginListener oneLoginListener=new OneLoginListener(LoginWithOneLoginManager.this,activity,callback);
        OneLoginHelper.with().requestToken(oneLoginListener);
    }

    /** The same login with a token the SDK already gave (with the SIM's number): the SDK is not asked again. */
    public void startOneLogin(Activity activity, LoginCallback callback, String token) {
        callback.showLoading();
        new OneLoginListener(LoginWithOneLoginManager.this, activity, callback).login("", token, "");
    }

    /**
     * Loading is hidden first for every reply, so the profile step below only reports success or
     * cancel. The method declares Exception because URLDecoder.decode declares a checked
     * exception.
     */
    public void onTokenResult(LoginCallback callback, Activity activity, OneLoginResponse response) throws Exception {
        callback.hideLoading();//请求成功 关闭加载页面
        if (response.isSuccess()) {
            // The session is saved for every successful reply, before choosing between the
            // redirect and the profile step.
            UserAccount.saveSession(hostActivity, response.getData().getSess());
            // A pwd_status of 1 posts a TYPE_PASSWORD_REDIRECT event with the URL-decoded
            // redirect_to. No LoginCallback method is called on this path.
            if (response.getData().getPwd_strlength() != null && response.getData().getPwd_strlength().getPwd_status() == 1) {
                //设置密码
                String redirectUrl = URLDecoder.decode(response.getData().getRedirect_to(), "UTF-8");
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_PASSWORD_REDIRECT, redirectUrl));
            } else {
                //登陆成功的操作
                if (null != userInfoDisposable) {
                    userInfoDisposable.dispose();
                }
                // The earlier profile request was disposed just above, so an older profile cannot
                // arrive after a newer token result. A logout value of "1" clears the user and
                // cancels. A successful reply with data saves the account and user info, then
                // reports success. Anything else cancels and shows the server's message.
                userInfoDisposable = UserAccount.requestUserInfo().subscribe(pair -> {
                    if (null == pair || null == pair.first) {
                        return;
                    }
                    if ("1".equals(pair.first.getLogout())) {
                        UserAccount.clearUser();
                        if (callback != null) {
                            callback.onLoginCancel();
                        }
                    } else if (pair.first.isSuccess() && pair.first.getData() != null) {
                        UserAccount.saveAccount(pair.first.getData().getAccount());
                        UserAccount.saveUserInfo(pair.second);
                        if (callback != null) {
                            callback.onLoginSuccess(pair.first.getData().getAccount());
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoginCancel();
                        }
                        ToastUtils.showToast(hostActivity, pair.first.getError_msg());
                    }
                }, new OneLoginCancelHandler(LoginWithOneLoginManager.this,callback));

                compositeDisposable.add(userInfoDisposable);
            }
        } else if (!LifecycleHelper.verifyIfAsked(response, callback)) {
            //登陆失败的操作
            ToastUtils.showToast(activity, response.getError_msg());
        }
    }
}
