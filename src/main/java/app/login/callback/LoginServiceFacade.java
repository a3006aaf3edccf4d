package app.login.callback;

import app.account.UserAccount;
import app.login.api.LoginApi;
import app.login.listener.LifecycleCallback;
import app.login.listener.LoginCallback;
import app.login.listener.LoginResultListener;
import app.login.listener.ResetListener;
import app.network.ApiFactory;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;
import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;
import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.data.SaaSLoginBaseBean;

import j.b.a.a.AndroidSchedulers;
import j.b.h.Schedulers;
import j.b.j_2;

/**
 * Creates each manager lazily on first use and then reuses it, so state persists across calls. The
 * synchronized methods guard that creation.
 */
public class LoginServiceFacade {

    public LoginWithPasswordManager passwordManager;
    public LoginWithMobileManager mobileManager;
    public LoginWithOneLoginManager oneLoginManager;
    public RetrievePasswordManager retrievePasswordManager;

    public c.o.a.E activity;

    public LoginServiceFacade(c.o.a.E activity) {
        this.activity = activity;
    }


    /**
     * Already logged in: returns the stored login info straight away and sends no request.
     */
    public synchronized void loginPassword(String usr, String pwd, LoginResultListener callback) {
        if (UserAccount.isLoggedIn()) {
            if (callback != null) {
                callback.onLoginResult(UserAccount.getLoginInfo());
            }
            return;
        }

        if (passwordManager == null) {
            passwordManager = new LoginWithPasswordManager(activity);
        }

        passwordManager.startLogin(usr, pwd, callback);
    }

    public synchronized void loginMobileWithCode(int codeType, String param, LifecycleCallback callback) {
        if (mobileManager == null) {
            mobileManager = new LoginWithMobileManager(activity);
        }

        mobileManager.startLogin(codeType, param, callback);
    }

    /**
     * Calls check_mobile, not getcaptcha/switch, despite the method name. Subscribe on a
     * background thread and observe on the main thread.
     */
    public j_2<SaaSLoginBaseBean> checkUserSwitch(String data) {
        return ApiFactory.create(LoginApi.class, "https://api.service.example/v1/user/")
                .checkBindMobile(data, UserAccount.getParams())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    /**
     * Despite the name, this only sends the code through the mobile manager.
     */
    public synchronized void loginMobileQuick(String task, int imei, String mobile, LoginCallback callback) {
        if (mobileManager == null) {
            mobileManager = new LoginWithMobileManager(activity);
        }

        mobileManager.sendCode(task, imei, mobile, callback);
    }

    public synchronized void loginOneLogin(LoginCallback callback) {
        if (oneLoginManager == null) {
            oneLoginManager = new LoginWithOneLoginManager(activity);
        }
        oneLoginManager.startOneLogin(activity, callback);
    }

    /**
     * Same thread setup as checkUserSwitch: request off the main thread, result delivered on it.
     */
    public j_2<SaaSLoginBaseBean> sendBindMobileCode(String data) {
        return ApiFactory.create(LoginApi.class, "https://api.service.example/v1/user/")
                .sendBindMobileCode(data, UserAccount.getParams())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    public synchronized void retrievePasswordSendCode(String mobile, LifecycleCallback callback) {
        if (retrievePasswordManager == null) {
            retrievePasswordManager = new RetrievePasswordManager(activity);
        }

        retrievePasswordManager.sendVerifyCode(mobile, callback);
    }

    public synchronized void retrievePasswordReset(String mobile, String mobileCode, String password, ResetListener callback) {
        if (retrievePasswordManager == null) {
            retrievePasswordManager = new RetrievePasswordManager(activity);
        }

        retrievePasswordManager.resetPassword(mobile, mobileCode, password, callback);
    }
}
