/*
 * Login callback that opens a given MainActivity tab once login succeeds, so a tab that needs a
 * signed-in user can be reached after the login flow.
 */
package app.main.listener;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.listener.LoginCallback;

public class LoginStatusListener implements LoginCallback {

    public final MainActivity activity;
    public final int tabIndex;

    public LoginStatusListener(MainActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean userInfo) {
        // The tab index is fixed when the listener is built.
        activity.selectTab(tabIndex);
    }

    /**
     * On cancel the current tab stays as it is.
     */
    @Override
    public void onLoginCancel() { }
}
