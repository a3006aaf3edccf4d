/*
 * Single entry point for the login screens. It creates one manager per flow (password, mobile
 * code, one-tap and password retrieval) on first use and reuses it for later calls, and every
 * manager is bound to the activity given at construction. The flow-starting methods are
 * synchronized, so two threads cannot both create a manager for the same flow. The two bind-mobile
 * methods instead return a ready Observable that runs on the IO scheduler and delivers on the main
 * thread; subscribing and disposing are left to the caller.
 */
package app.login.callback;

import app.account.UserAccount;
import app.login.api.LoginApi;
import app.login.lifecycle.LifecycleCallback;
import app.login.listener.LoginCallback;
import app.login.lifecycle.ResetListener;
import app.network.ApiClient;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.data.SaaSLoginBaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class LoginServiceFacade {

    /**
     * Each manager stays null until its first use, then is kept for the facade's lifetime.
     */
    public LoginWithPasswordManager passwordManager;
    public LoginWithMobileManager mobileManager;
    public LoginWithOneLoginManager oneLoginManager;
    public RetrievePasswordManager retrievePasswordManager;

    /**
     * Passed to every manager this facade creates, so it must outlive them.
     */
    public androidx.fragment.app.FragmentActivity activity;

    public LoginServiceFacade(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Returns early when an account is already logged in: the callback, if given, gets the stored
     * user info and no request is made.
     */
    public synchronized void loginPassword(String usr, String pwd, LoginCallback callback) {
        if (UserAccount.isLoggedIn()) {
            if (callback != null) {
                callback.onLoginResult(UserAccount.getUserInfo());
            }
            return;
        }

        if (passwordManager == null) {
            passwordManager = new LoginWithPasswordManager(activity);
        }

        passwordManager.startLogin(usr, pwd, callback);
    }

    /**
     * codeType and param pass through unchanged; this manager instance is shared with
     * loginMobileQuick.
     */
    public synchronized void loginMobileWithCode(int codeType, String param, LifecycleCallback callback) {
        if (mobileManager == null) {
            mobileManager = new LoginWithMobileManager(activity);
        }

        mobileManager.startLogin(codeType, param, callback);
    }

    /**
     * Builds a new service on every call and sends data as mobile_code, with the account params as
     * the pre-encoded token; nothing is sent until the caller subscribes.
     */
    public Observable<SaaSLoginBaseBean> checkUserSwitch(String data) {
        return ApiClient.create(LoginApi.class, "https://api.service.example/v1/user/")
                .checkBindMobile(data, UserAccount.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No logged-in check is made here, unlike loginPassword; task, imei and mobile pass straight
     * to sendCode.
     */
    public synchronized void loginMobileQuick(String task, int imei, String mobile, LoginCallback callback) {
        if (mobileManager == null) {
            mobileManager = new LoginWithMobileManager(activity);
        }

        mobileManager.sendCode(task, imei, mobile, callback);
    }

    /**
     * Starts one-tap login without a token; shares its manager with the overload below.
     */
    public synchronized void loginOneLogin(LoginCallback callback) {
        if (oneLoginManager == null) {
            oneLoginManager = new LoginWithOneLoginManager(activity);
        }
        oneLoginManager.startOneLogin(activity, callback);
    }

    /** The one-tap login with the token the SDK gave with the SIM's number. */
    public synchronized void loginOneLogin(LoginCallback callback, String token) {
        // Creates the one-tap manager here too, so whichever overload runs first sets it up.
        if (oneLoginManager == null) {
            oneLoginManager = new LoginWithOneLoginManager(activity);
        }
        oneLoginManager.startOneLogin(activity, callback, token);
    }

    /**
     * Sends data as the mobile field and the account params as the pre-encoded token; delivery is
     * on the main thread.
     */
    public Observable<SaaSLoginBaseBean> sendBindMobileCode(String data) {
        return ApiClient.create(LoginApi.class, "https://api.service.example/v1/user/")
                .sendBindMobileCode(data, UserAccount.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The retrieval manager is shared with retrievePasswordReset, so a code request and a later
     * reset go through the same instance.
     */
    public synchronized void retrievePasswordSendCode(String mobile, LifecycleCallback callback) {
        if (retrievePasswordManager == null) {
            retrievePasswordManager = new RetrievePasswordManager(activity);
        }

        retrievePasswordManager.sendVerifyCode(mobile, callback);
    }

    /**
     * Arguments pass unchanged to the shared retrieval manager; the callback gets the reset
     * outcome.
     */
    public synchronized void retrievePasswordReset(String mobile, String mobileCode, String password, ResetListener callback) {
        if (retrievePasswordManager == null) {
            retrievePasswordManager = new RetrievePasswordManager(activity);
        }

        retrievePasswordManager.resetPassword(mobile, mobileCode, password, callback);
    }
}
