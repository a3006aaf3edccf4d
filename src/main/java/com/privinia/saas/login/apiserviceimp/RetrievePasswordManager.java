/*
 * Runs the password-retrieval flow for one activity: sending a verification code with a captcha
 * retry when needed, then resetting the password. The constructor asks the server which captcha
 * type to use and stores it in captchaType. sendVerifyCode starts a send with empty captcha
 * fields; a 110110 error opens either the picture-captcha dialog (type "text") or the
 * GeetestHelper custom flow, and the result comes back through onDialogResult, which calls
 * requestSendCode again with the filled-in values. Every request is added to disposables, which
 * are disposed when the activity's lifecycle reaches ON_DESTROY.
 */
package com.privinia.saas.login.apiserviceimp;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.fragment.app.FragmentActivity;

import com.geetest.sdk.GT3ErrorBean;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.DialogResultBean;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import app.login.api.LoginApi;
import app.login.api.RetrievePasswordApi;
import app.login.callback.RetrievePasswordCaptchaListener;
import app.login.callback.RetrievePasswordErrorHandler;
import app.login.callback.RetrievePasswordFailureHandler;
import app.login.callback.RetrievePasswordIgnoreError;
import app.login.callback.RetrievePasswordUserCheckHandler;
import app.common.saas.login.geetest.GeetestHelper;
import app.login.listener.UserCheckListener;
import app.login.lifecycle.LifecycleCallback;
import app.login.lifecycle.ResetListener;
import app.network.ApiClient;
import app.account.UserAccount;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RetrievePasswordManager implements GeetestHelper.GeetestCallback, LifecycleObserver {

    /**
     * Activity 实例
     */
    public FragmentActivity activity;

    /**
     * RxJava Disposable集合
     */
    public final CompositeDisposable disposables;

    /**
     * Captcha helper that reports back to this object through its GeetestCallback methods.
     */
    public GeetestHelper geetestManager;

    /**
     * One handle per request kind, so a new request of that kind can dispose the previous one
     * before starting.
     */
    public Disposable captchaDisposable;
    public Disposable sendCodeDisposable;
    public Disposable resetDisposable;

    /**
     * Stays empty until the user-check response arrives; while it is not "text", a 110110 error
     * falls through to the GeetestHelper flow.
     */
    public String captchaType = "";
    public String account;
    /**
     * Decides the success toast: 0 means a code was sent, and any other value shows the
     * answer-the-phone message. sendVerifyCode sets it to 0.
     */
    public int sendChannel;
    /**
     * Set once the picture captcha has been shown for the current send, so that another 110110 is
     * treated as a wrong captcha and does not open the dialog again.
     */
    public boolean captchaShown;

    /**
     * Loading indicator given by the caller of sendVerifyCode; each use checks it for null first.
     */
    public LifecycleCallback loadingView;

    public RetrievePasswordManager(FragmentActivity activity) {
        this.activity = activity;
        disposables = new CompositeDisposable();
        geetestManager = new GeetestHelper(activity, this);
        // The user-check handler passes the server's captcha type into this callback, which stores
        // it in captchaType for later 110110 handling.
        UserCheckListener captchaTypeCallback = type -> captchaType = type;

        if (captchaDisposable != null) {
            captchaDisposable.dispose();
        }

        // Runs on the io scheduler and delivers on the main thread. The result is handled by the
        // user-check handler, and errors go to RetrievePasswordIgnoreError.
        captchaDisposable = ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/").checkUserSwitch(UserAccount.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                         new RetrievePasswordUserCheckHandler(RetrievePasswordManager.this, captchaTypeCallback)
                        ,new RetrievePasswordIgnoreError(RetrievePasswordManager.this)
                );
        disposables.add(captchaDisposable);
        // Registers this object so that onDestroy is called when the activity is destroyed.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Returns null until sendVerifyCode has stored a view.
     */
    public static LifecycleCallback getLoadingView(RetrievePasswordManager manager) {
        return manager.loadingView;
    }

    /**
     * 销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Cancels every pending request so that none of the callbacks touch the destroyed
        // activity. A disposed CompositeDisposable also disposes anything added to it later.
        disposables.dispose();
    }

    /**
     * 发送验证码
     *
     * @param account 账号
     */
    public void sendVerifyCode(String account, LifecycleCallback view) {
        // Starts a fresh send: it clears captchaShown so that a captcha can be offered again, and
        // it sends no captcha values on the first try.
        sendChannel = 0;
        this.account = account;
        loadingView = view;
        captchaShown = false;
        requestSendCode("", "", "", "");
    }

    public final void requestSendCode(String captcha, String geetest_challenge,
                                 String geetest_validate, String geetest_seccode) {
        // Only the latest send is kept alive, so a late reply to an earlier request cannot show
        // its toast.
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        if (loadingView != null) {
            loadingView.show();
        }
        sendCodeDisposable = ApiClient
                .create(RetrievePasswordApi.class, "https://union-api.example/v1/user/")
                .sendRetrieveMobileCode(account, captcha, geetest_challenge, geetest_validate, geetest_seccode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SaaSLoginBaseBean>() {
                    @Override
                    public void accept(SaaSLoginBaseBean bean) throws Exception {
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                if (loadingView != null) {
                                    loadingView.hide();
                                    // Resets the loading view only on success; the failure
                                    // branches only hide it.
                                    loadingView.reset();
                                }
                                if (sendChannel == 0) {
                                    ToastUtils.showToast(activity, "验证码已发送");
                                } else {
                                    ToastUtils.showToast(activity, "请注意接听电话");
                                }
                            } else {
                                // 110110 means the server wants a captcha before it sends a code.
                                // Any other error code shows the server's message.
                                if ("110110".equals(bean.getError_code())) {// 需要验证
                                    if (!captchaShown) {
                                        if (!TextUtils.isEmpty(captchaType)) {
                                            // With type "text", the picture dialog is shown and
                                            // the method returns early. The answer reaches
                                            // requestSendCode through
                                            // RetrievePasswordCaptchaListener.
                                            if (captchaType.equals("text")) {
                                                new PictureCaptchaDialogFragment(activity, new RetrievePasswordCaptchaListener(RetrievePasswordManager.this)).show();
                                                captchaShown = true;
                                                if (loadingView != null) {
                                                    loadingView.hide();
                                                }
                                                return;
                                            }
                                        }
                                        // An empty or non-"text" type starts the GeetestHelper
                                        // flow. The loading view stays visible until one of the
                                        // callbacks below hides it. Only the picture path sets
                                        // captchaShown, so after a GeetestHelper retry another
                                        // 110110 starts that flow again.
                                        geetestManager.geetestUtils.startCustomFlow();
                                    } else {
                                        if (loadingView != null) {
                                            loadingView.hide();
                                        }
                                        // A second 110110 after the picture captcha was shown
                                        // means the captcha answer was rejected.
                                        ToastUtils.showToast(activity, "验证码输入错误");
                                    }
                                } else {
                                    if (loadingView != null) {
                                        loadingView.hide();
                                    }
                                    ToastUtils.showToast(activity, bean.getError_msg());
                                }
                            }
                        } else {
                            if (loadingView != null) {
                                loadingView.hide();
                            }
                            // A null response body is reported as a network error.
                            ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
                        }

                    }
                },new RetrievePasswordErrorHandler(this));
        disposables.add(sendCodeDisposable);
    }

    @Override
    public void onSuccess(String message) {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public void onError(GT3ErrorBean gt3ErrorBean) {
        if (loadingView != null) {
            loadingView.hide();
        }
        ToastUtils.showToast(activity, activity.getString(R.string.toast_geetest_fails));
    }

    @Override
    public void onStart() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    /**
     * Always hides the loading view, but shows a toast only for code -1, falling back to the
     * network-error text when the message is empty. Other codes show nothing.
     */
    @Override
    public void onFailure(int code, String message) {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (code == -1) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(activity, message);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
            }
        }
    }

    /**
     * Resends the code with the captcha text left empty and the three verification values from the
     * result. A null result only hides the loading view.
     */
    @Override
    public void onDialogResult(DialogResultBean resultBean) {
        if (resultBean != null) {
            requestSendCode("", resultBean.getGeetest_challenge(), resultBean.getGeetest_validate(), resultBean.getGeetest_seccode());
        } else {
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    }

    @Override
    public void onCancel(int code) {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * 发起找回密码
     *
     * @param account  账号
     * @param code     验证码
     * @param password 密码
     */
    public void resetPassword(String account, String code, String password, ResetListener listener) {
        // The listener learns about the start before any network work. Every later outcome calls
        // onFinish before onSuccess or onFailure.
        if (listener != null) {
            listener.onStart();
        }
        // A repeated reset cancels the earlier one, so only the newest reply reaches the listener.
        if (resetDisposable != null) {
            resetDisposable.dispose();
        }
        resetDisposable = ApiClient.create(RetrievePasswordApi.class, "https://union-api.example/v1/user/")
                .resetPassword(account, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<SaaSLoginBaseBean>() {
                            @Override
                            public void accept(SaaSLoginBaseBean bean) throws Exception {
                                if (bean != null) {
                                    if (bean.isSuccess()) {
                                        if (listener != null) {
                                            listener.onFinish();
                                            listener.onSuccess();
                                            // The success toast sits inside the null check, so a
                                            // null listener means a successful reset shows
                                            // nothing.
                                            ToastUtils.showDefaultToast(activity, activity.getString(R.string.toast_reset_password_success));
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFinish();
                                            listener.onFailure();
                                        }
                                        // Shown whether or not a listener is present, unlike the
                                        // success toast.
                                        ToastUtils.showToast(activity, bean.getError_msg());
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFinish();
                                        listener.onFailure();
                                    }
                                    ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
                                }
                            }
                        },
                        new RetrievePasswordFailureHandler(this, listener)
                );
        disposables.add(resetDisposable);
    }
}
