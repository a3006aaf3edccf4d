/*
 * Adapts the SDK login listener to the password manager. A cancel clears the stored user and tells
 * the manager's flow, when present, that login was cancelled; an error makes the manager fetch
 * user info.
 */
package app.login.callback;

import app.account.UserAccount;
import app.sdk.account.login.callback.LoginActionListener;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

/**
 * 登录回调
 *
 */
public class LoginPasswordCallback implements LoginActionListener {

    public final LoginWithPasswordManager manager;

    public LoginPasswordCallback(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancelled() {
        // The account is cleared before the flow hears of the cancel, so its handler sees no
        // logged-in user.
        UserAccount.clearUser();

        if (manager.loginFlow != null) {
            manager.loginFlow.onLoginCancel();
        }
    }

    @Override
    public void onError() {
        manager.fetchUserInfo();
    }
}
