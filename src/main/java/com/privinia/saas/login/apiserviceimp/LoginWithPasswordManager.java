/*
 * Runs the account-and-password login. startLogin stores the credentials and callback and calls
 * doLogin, which posts them along with any captcha answer. A successful reply saves the session,
 * then does one of three things: posts a password-redirect event, asks the callback to bind a
 * mobile number, or calls fetchUserInfo to load the profile. Error "110110" opens a Geetest or
 * picture captcha, chosen by the captchaType that the constructor's user-switch check fills in. A
 * solved captcha returns through onDialogResult into doLogin, and every request joins
 * compositeDisposable, which is disposed at the activity's ON_DESTROY.
 */
package com.privinia.saas.login.apiserviceimp;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.geetest.sdk.GT3ErrorBean;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.DialogResultBean;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import app.account.UserAccount;
import app.network.ApiClient;
import app.login.api.LoginApi;
import app.login.callback.LoginPasswordCallback;
import app.login.callback.LoginPasswordCaptchaListener;
import app.login.callback.LoginPasswordFailureHandler;
import app.login.callback.LoginPasswordIgnoreError;
import app.login.callback.LoginPasswordUserCheckHandler;
import app.login.callback.PasswordLoginErrorHandler;
import app.common.saas.login.event.LoginEvent;
import app.common.saas.login.geetest.GeetestHelper;
import app.login.listener.UserCheckListener;
import app.login.lifecycle.LifecycleHelper;
import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;

public class LoginWithPasswordManager implements GeetestHelper.GeetestCallback, LifecycleObserver {
    /**
     * Holds every request this manager starts, so onDestroy can cancel all of them at once.
     */
    public final CompositeDisposable compositeDisposable;
    /**
     * Callback for the current attempt, set by startLogin. Every call made on it in this class is
     * guarded by a null check.
     */
    public LoginCallback loginFlow;

    public String account, password;
    public Disposable loginDisposable;
    public Disposable configDisposable;

    /**
     * 验证码类型
     */
    public String captchaType = "";

    /**
     * Set when the server demands a password change. fetchUserInfo then still saves the account
     * but skips onLoginSuccess. startLogin clears it, and so does the bind-mobile branch when
     * there is no callback.
     */
    public boolean needsPasswordReset = false;

    public Disposable userInfoDisposable;

    public GeetestHelper geetestHelper;
    public FragmentActivity activity;

    /**
     * The captcha-type check starts here. Until it answers, captchaType stays empty, and an empty
     * value makes doLogin open the picture dialog on "110110".
     */
    public LoginWithPasswordManager(FragmentActivity activity) {
        this.activity = activity;
        compositeDisposable = new CompositeDisposable();
        geetestHelper = new GeetestHelper(activity, this);
        UserCheckListener captchaTypeListener =new UserCheckListener() {
            @Override
            public void result(String type) {
                captchaType=type;
            }
        };
        if (configDisposable != null) {
            configDisposable.dispose();
        }
        configDisposable = ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/")
                .checkUserSwitch(UserAccount.getParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginPasswordUserCheckHandler(LoginWithPasswordManager.this,captchaTypeListener) , new LoginPasswordIgnoreError(LoginWithPasswordManager.this));
        compositeDisposable.add(configDisposable);
        this.activity.getLifecycle().addObserver(this);//注册一个LifecycleObserver
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {//绑定的View销毁了，取消正在进行的请求。
        compositeDisposable.dispose();
    }

    public void startLogin(String account, String password, LoginCallback loginCallBack) {
        this.account = account;
        this.password = password;
        loginFlow = loginCallBack;
        needsPasswordReset = false;
        doLogin("", "", "", "");
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onStart() {
    }


    /**
     * 获取用户相关数据
     */
    public final void fetchUserInfo() {
        // Disposing the earlier profile request means only the latest call's reply is applied.
        // Errors go to PasswordLoginErrorHandler.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }

        userInfoDisposable = UserAccount.requestUserInfo().subscribe(pair -> {
            // A null pair or a null first element produces no callback at all. In both the logout
            // case and the failure case, onLoginCancel is called before hideLoading.
            if (pair != null && pair.first != null) {
                if ("1".equals(pair.first.getLogout())) {
                    UserAccount.clearUser();
                    if (loginFlow != null) {
                        loginFlow.onLoginCancel();
                        loginFlow.hideLoading();
                    }
                } else if (pair.first.isSuccess() && pair.first.getData() != null) {
                    UserAccount.saveAccount(pair.first.getData().getAccount());
                    UserAccount.saveUserInfo(pair.second);

                    // When needsPasswordReset is true, the account and user info are stored, but
                    // the callback is neither told of success nor has its loading hidden here.
                    if (loginFlow != null && !needsPasswordReset) {
                        loginFlow.onLoginSuccess( pair.first.getData().getAccount());
                        loginFlow.hideLoading();
                    }
                } else {
                    if (loginFlow != null) {
                        loginFlow.onLoginCancel();
                        loginFlow.hideLoading();
                    }
                    ToastUtils.showToast(activity, pair.first.getError_msg());
                }
            }
        }, new PasswordLoginErrorHandler(LoginWithPasswordManager.this));
        compositeDisposable.add(userInfoDisposable);
    }

    /**
     * Posts the stored account and password plus the four captcha fields, which are empty on the
     * first attempt. A call made while an earlier login is pending replaces it.
     */
    public void doLogin(String captchaId, String gt3_password, String gt3_checkCode, String gt3_validate) {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }

        if (loginFlow != null) loginFlow.showLoading();

        loginDisposable = ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/")
                .normalLogin(account, password, captchaId, gt3_password, gt3_checkCode, gt3_validate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean != null) {
                        if (bean.isSuccess() && bean.getData() != null) {
                            // The account is cached as the last login account only when it is
                            // non-empty. The session is saved before any of the branches below.
                            if (!TextUtils.isEmpty(account)) {
                                new MCacheImpl("key_saas_login_config_follow_device_cache")
                                        .putString("key_user_last_login_account", account);
                            }
                            SessionBean sessionBean = bean.getData().getSess();
                            UserAccount.saveSession(activity, sessionBean);
                            // A pwd_status of 1 sets needsPasswordReset, posts
                            // TYPE_PASSWORD_REDIRECT with the URL-decoded redirect_to and hides
                            // loading. fetchUserInfo is not called on this path.
                            if (bean.getData().getPwd_strlength() != null && bean.getData().getPwd_strlength().getPwd_status() == 1) {
                                //密码过于简单要验证密码
                                needsPasswordReset = true;
                                String redirectUrl = URLDecoder.decode(bean.getData().getRedirect_to(), "UTF-8");
                                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_PASSWORD_REDIRECT, redirectUrl));
                                if (loginFlow != null) {
                                    loginFlow.hideLoading();
                                }
                            } else {
                                // Any is_bind_mobile other than "1", including null, which
                                // TextUtils.equals accepts, goes to loginFlow.bindMobile with a
                                // LoginPasswordCallback. Without a callback the stored user is
                                // cleared instead. Only "1" continues to fetchUserInfo.
                                if (!TextUtils.equals(bean.getData().getIs_bind_mobile(), "1")) {
                                    //跳转绑定手机号界面
                                    if (loginFlow != null) {
                                        loginFlow.hideLoading();
                                        loginFlow.bindMobile(activity, new LoginPasswordCallback(LoginWithPasswordManager.this));
                                    } else {
                                        needsPasswordReset = false;
                                        UserAccount.clearUser();
                                    }
                                } else {
                                    fetchUserInfo();
                                }
                            }
                        }else {
                            // On "110110", only a captchaType of "geetest" starts the Geetest
                            // custom flow, which keeps loading shown. An empty value, "text", or
                            // any other value opens the picture-captcha dialog and hides loading.
                            if ("110110".equals(bean.getError_code())) {
                                if (!TextUtils.isEmpty(captchaType)) {
                                    if (captchaType.equals("geetest")) {
                                        geetestHelper.geetestUtils.startCustomFlow();
                                    } else {
                                        new PictureCaptchaDialogFragment(activity, new LoginPasswordCaptchaListener(LoginWithPasswordManager.this)).show();
                                        if (loginFlow != null) loginFlow.hideLoading();
                                    }
                                } else {
                                    new PictureCaptchaDialogFragment(activity, new LoginPasswordCaptchaListener(LoginWithPasswordManager.this)).show();
                                    if (loginFlow != null) loginFlow.hideLoading();
                                }
                            } else if (!LifecycleHelper.verifyIfAsked(bean, loginFlow)) {
                                // Reached only when LifecycleHelper.verifyIfAsked returns false
                                // for this reply. The server message is shown, then loading ends
                                // and the attempt is cancelled.
                                ToastUtils.showToast(activity, bean.getError_msg());
                                if (loginFlow != null) {
                                    loginFlow.hideLoading();
                                    loginFlow.onLoginCancel();
                                }
                            }
                        }
                    } else {
                        // A null reply is treated as a network failure: the network-error toast is
                        // shown, then loading ends and the attempt is cancelled.
                        ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
                        if (loginFlow != null) {
                            loginFlow.hideLoading();
                            loginFlow.onLoginCancel();
                        }
                    }
                }, new LoginPasswordFailureHandler(LoginWithPasswordManager.this));
        compositeDisposable.add(loginDisposable);
    }

    @Override
    public void onError(GT3ErrorBean gt3ErrorBean) {
        ToastUtils.showToast(activity, activity.getString(R.string.toast_geetest_fails));
    }

    /**
     * A non-null result runs doLogin again with an empty captchaId and the three values read from
     * the result object. A null result only ends the loading state.
     */
    @Override
    public void onDialogResult(DialogResultBean obj) {
        if (null != obj) {
            doLogin("", obj.getGeetest_challenge(), obj.getGeetest_validate(), obj.getGeetest_seccode());
        } else {
            if (loginFlow != null) loginFlow.hideLoading();
        }
    }

    @Override
    public void onCancel(int type) {
        if (loginFlow != null) loginFlow.hideLoading();
    }

    /**
     * Every failure calls onLoginCancel. Only errorCode -1 also shows a toast, using the given
     * message or the network-error string when the message is null or empty.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (loginFlow != null) loginFlow.onLoginCancel();

        if (errorCode == -1) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(activity, errorMsg);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
            }
        }
    }
}
