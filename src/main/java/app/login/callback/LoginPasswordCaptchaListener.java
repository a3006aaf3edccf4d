/*
 * Relays the picture captcha the user typed into the password manager's doLogin, passing empty
 * strings for the other three arguments.
 */
package app.login.callback;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

public class LoginPasswordCaptchaListener implements PictureCaptchaDialogFragment.CaptchaCallback {

    public final LoginWithPasswordManager manager;

    public LoginPasswordCaptchaListener(LoginWithPasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptchaEntered(String value) {
        manager.doLogin(value, "", "", "");
    }
}
