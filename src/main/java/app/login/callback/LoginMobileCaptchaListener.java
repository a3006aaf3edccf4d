/*
 * Relays the picture captcha the user typed into the mobile manager's doLogin, passing empty
 * strings for the other three arguments.
 */
package app.login.callback;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

public class LoginMobileCaptchaListener implements PictureCaptchaDialogFragment.CaptchaCallback {

    public final LoginWithMobileManager manager;

    public LoginMobileCaptchaListener(LoginWithMobileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptchaEntered(String value) {
        manager.doLogin(value, "", "", "");
    }
}
