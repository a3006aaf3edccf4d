/*
 * Runs the mobile-number login in two steps. startLogin asks the server to send an SMS or voice
 * code, and adds a captcha step when the reply demands one. sendCode then logs in with the
 * received code, saves the session and loads the user profile. The constructor fetches the captcha
 * kind into captchaType, and the Geetest callbacks feed a solved captcha back into doLogin. Every
 * request goes into compositeDisposable, which is disposed when the activity reaches ON_DESTROY.
 * Results reach the LifecycleCallback or LoginCallback on the main thread.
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
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import app.account.UserAccount;
import app.network.ApiClient;
import app.login.api.LoginApi;
import app.login.callback.LoginMobileCancelHandler;
import app.login.callback.LoginMobileCaptchaListener;
import app.login.callback.LoginMobileErrorHandler;
import app.login.callback.LoginMobileFailureHandler;
import app.login.callback.LoginMobileIgnoreError;
import app.login.callback.LoginMobileUserCheckHandler;
import app.common.saas.login.event.LoginEvent;
import app.common.saas.login.geetest.GeetestHelper;
import app.login.listener.UserCheckListener;
import app.login.lifecycle.LifecycleCallback;
import app.login.lifecycle.LifecycleHelper;
import app.login.listener.LoginCallback;
import app.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;

/**
 * The Geetest flow started through geetestHelper reports back through the overridden
 * GeetestCallback methods below. Those methods show or hide loading and, in onDialogResult, retry
 * the code request.
 */
public class LoginWithMobileManager implements GeetestHelper.GeetestCallback, LifecycleObserver {
    /**
     * Holds every request this manager starts, so the single dispose() in onDestroy cancels them
     * all. RxJava disposes at once anything added after that point.
     */
    public final CompositeDisposable compositeDisposable;
    public FragmentActivity activity;

    /**
     * Stored by startLogin for doLogin. A value of 0 picks the "code sent" toast, and any other
     * value picks the "please answer the call" toast.
     */
    public int codeType;
    public String mobile;
    /**
     * Set by startLogin. doLogin and the Geetest callbacks check it for null before every use.
     */
    public LifecycleCallback callback;

    /**
     * Static accessor for the callback field, which stays null until startLogin has run.
     */
    public static LifecycleCallback getCallback(LoginWithMobileManager manager) {
        return manager.callback;
    }

    /**
     * Captcha kind reported by the user-switch check. It stays empty until that reply arrives, and
     * while it is empty doLogin uses the Geetest flow.
     */
    public String captchaType = "";
    /**
     * Set once the picture-captcha dialog has opened in the current attempt. After that, a second
     * "110110" reply is reported as a wrong entry and no new dialog opens. startLogin clears it.
     */
    public boolean pictureCaptchaShown;

    /**
     * Each of these holds the latest request of its kind. It is disposed before being replaced, so
     * a new call cancels the earlier request of the same kind.
     */
    public Disposable loginDisposable;
    public Disposable sessionDisposable;
    public Disposable configDisposable;
    public Disposable smsDisposable;

    public GeetestHelper geetestHelper;

    /**
     * The captcha-type check starts here, and its answer arrives later through
     * captchaTypeListener. A startLogin call made before that answer arrives therefore sees an
     * empty captchaType.
     */
    public LoginWithMobileManager(FragmentActivity activity) {
        this.activity = activity;
        compositeDisposable = new CompositeDisposable();
        geetestHelper = new GeetestHelper(activity,this);
        UserCheckListener captchaTypeListener = new UserCheckListener() {
            @Override
            public void result(String type) {
                captchaType = type;
            }
        };

        if (configDisposable != null) {
            configDisposable.dispose();
        }
        // The check runs on the IO scheduler and delivers on the main thread. Its failures go to
        // LoginMobileIgnoreError, and captchaType keeps its empty default.
        configDisposable = ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/")
                .checkUserSwitch(UserAccount.getParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginMobileUserCheckHandler(LoginWithMobileManager.this,captchaTypeListener), new LoginMobileIgnoreError(LoginWithMobileManager.this));
        compositeDisposable.add(configDisposable);

        // The observer is registered after the check is queued, so onDestroy also disposes this
        // first request.
        this.activity.getLifecycle().addObserver(this);//注册一个LifecycleObserver
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {//绑定的View销毁了，取消正在进行的请求。
        compositeDisposable.dispose();
    }

    /**
     * Stores the values that doLogin and the captcha callbacks read, and resets
     * pictureCaptchaShown for a fresh attempt. It then requests the code with all four captcha
     * fields empty.
     */
    public void startLogin(int codeType, String mobile, LifecycleCallback callback) {
        this.codeType = codeType;
        this.mobile = mobile;
        this.callback = callback;
        pictureCaptchaShown = false;
        doLogin("", "", "", "");
    }

    /**
     * Asks the server for a login code for the stored mobile and codeType. The four strings carry
     * a captcha answer and are empty on the first attempt. A call made while an earlier request is
     * pending cancels the earlier one.
     */
    public final void doLogin(String captchaId, String gt3_password, String gt3_checkCode, String gt3_validate) {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }

        if (callback != null) callback.showLoading();
        loginDisposable = ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/")
                .getMobileCode(mobile, "login", String.valueOf(codeType), captchaId, gt3_password, gt3_checkCode, gt3_validate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The reply is handled in four ways. A null reply shows the network error.
                    // Success hides loading, calls onCodeSent and shows a toast for the channel.
                    // Error "110110" starts a captcha step. Any other error shows the server's
                    // message.
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            if (callback != null) {
                                callback.hideLoading();
                                callback.onCodeSent();
                            }

                            if (codeType == 0) {
                                ToastUtils.showToast(activity, "验证码已发送");
                            } else {
                                ToastUtils.showToast(activity, "请注意接听电话");
                            }
                        } else {
                            if ("110110".equals(bean.getError_code())) {
                                // A picture captcha was already shown in this attempt, so another
                                // "110110" means the typed answer was rejected. Loading ends and
                                // an error toast is shown.
                                if (pictureCaptchaShown) {
                                    if (callback != null) callback.hideLoading();
                                    ToastUtils.showToast(activity, "验证码输入错误");
                                } else {
                                    // Only captchaType "text" opens the picture dialog, and that
                                    // path hides loading at once. An empty value, "geetest", or
                                    // any other value starts the Geetest custom flow, which leaves
                                    // loading visible until a Geetest callback hides it.
                                    if (TextUtils.isEmpty(captchaType)) {
                                        //极验验证码
                                        geetestHelper.geetestUtils.startCustomFlow();
                                    } else {
                                        if (captchaType.equals("text")) {
                                            //图形验证码
                                            new PictureCaptchaDialogFragment(activity, new LoginMobileCaptchaListener(LoginWithMobileManager.this)).show();
                                            pictureCaptchaShown = true;
                                            if (callback != null) callback.hideLoading();
                                        } else {
                                            //极验验证码
                                            geetestHelper.geetestUtils.startCustomFlow();
                                        }
                                    }
                                }
                            } else {
                                if (callback != null) callback.hideLoading();
                                ToastUtils.showToast(activity, bean.getError_msg());
                            }
                        }
                    } else {
                        if (callback != null) callback.hideLoading();
                        ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
                    }
                }, new LoginMobileErrorHandler(this));
        compositeDisposable.add(loginDisposable);
    }

    /**
     * Only hides loading. The retry of the code request happens in onDialogResult.
     */
    @Override
    public void onSuccess(String result) {
        if (callback != null) callback.hideLoading();
    }

    @Override
    public void onStart() {
        if (callback != null) callback.showLoading();
    }

    @Override
    public void onError(GT3ErrorBean gt3ErrorBean) {
        if (callback != null) callback.hideLoading();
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
            if (callback != null) callback.hideLoading();
        }
    }

    @Override
    public void onCancel(int type) {
        if (callback != null) callback.hideLoading();
    }

    /**
     * Every failure hides loading, but only errorCode -1 also shows a toast. That toast uses the
     * given message, or the network-error string when the message is null or empty.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (callback != null) callback.hideLoading();

        if (errorCode == -1) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(activity, errorMsg);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
            }
        }
    }

    /**
     * 使用手机号和短信/语音验证码登录
     *
     * @param mobile 手机号
     */
    public void sendCode(String mobile, int codeType, String captcha, LoginCallback callback) {
        // Unlike doLogin, this method uses the mobile, codeType and callback passed in here, not
        // the stored fields. codeType 0 sends "msg" as the channel and any other value sends
        // "voice".
        if (callback != null) callback.showLoading();

        if (smsDisposable != null) {
            smsDisposable.dispose();
        }
        // A successful reply with data first stores a non-empty mobile in the device cache as the
        // last login telephone, then saves the session. Both happen before the redirect or profile
        // step.
        smsDisposable = ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/")
                .quickLogin(mobile, captcha, codeType == 0 ? "msg" : "voice")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (null != bean) {
                        if (bean.isSuccess() && null != bean.getData()) {
                            if (!TextUtils.isEmpty(mobile)) {
                                new MCacheImpl("key_saas_login_config_follow_device_cache")
                                        .putString("key_user_last_login_telephone", mobile);
                            }
                            UserAccount.saveSession(activity, bean.getData().getSess());
                            // A pwd_status of 1 leads to the password page. onPasswordRedirect is
                            // called and the URL-decoded redirect_to is posted as a
                            // TYPE_PASSWORD_REDIRECT LoginEvent. No profile request is made on
                            // this path.
                            if (bean.getData().getPwd_strlength() != null && bean.getData().getPwd_strlength().getPwd_status() == 1) {
                                callback.onPasswordRedirect();
                                // URLDecoder.decode with "UTF-8" declares a checked exception.
                                // RxJava passes anything thrown inside this consumer to the error
                                // consumer, LoginMobileFailureHandler.
                                String redirectUrl = URLDecoder.decode(bean.getData().getRedirect_to(), "UTF-8");
                                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_PASSWORD_REDIRECT, redirectUrl));
                            } else {
                                // Any earlier profile request is disposed first, so only the
                                // newest reply updates the stored account.
                                if (null != sessionDisposable) {
                                    sessionDisposable.dispose();
                                }
                                sessionDisposable = UserAccount.requestUserInfo().subscribe(pair -> {
                                    // A null pair or a null first element ends here without
                                    // calling any callback.
                                    if (null == pair || null == pair.first) {
                                        return;
                                    }
                                    // A logout value of "1" clears the stored user and reports a
                                    // cancel. A successful reply with data saves the account and
                                    // then pair.second as user info before onLoginSuccess. Any
                                    // other reply cancels and shows the server message.
                                    if ("1".equals(pair.first.getLogout())) {
                                        UserAccount.clearUser();
                                        if (callback != null) {
                                            callback.hideLoading();
                                            callback.onLoginCancel();
                                        }
                                    } else if (pair.first.isSuccess() && pair.first.getData() != null) {
                                        UserAccount.saveAccount(pair.first.getData().getAccount());
                                        UserAccount.saveUserInfo(pair.second);
                                        if (callback != null) {
                                            callback.hideLoading();
                                            callback.onLoginSuccess(pair.first.getData().getAccount());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.hideLoading();
                                            callback.onLoginCancel();
                                        }
                                        ToastUtils.showToast(activity, pair.first.getError_msg());
                                    }
                                }, new LoginMobileCancelHandler(LoginWithMobileManager.this,callback));
                                compositeDisposable.add(sessionDisposable);
                            }
                        } else if (!LifecycleHelper.verifyIfAsked(bean, callback)) {
                            if (callback != null) {
                                callback.hideLoading();
                                callback.onLoginCancel();
                            }
                            ToastUtils.showToast(activity, bean.getError_msg());
                        }
                    } else {
                        if (callback != null) {
                            callback.hideLoading();
                            callback.onLoginCancel();
                        }
                        ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
                    }
                }, new LoginMobileFailureHandler(LoginWithMobileManager.this,callback));
        compositeDisposable.add(smsDisposable);
    }
}
