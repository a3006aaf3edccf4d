/*
 * Relays the picture captcha the user typed into the retrieval manager's requestSendCode, passing
 * empty strings for the three remaining arguments.
 */
package app.login.callback;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

public class RetrievePasswordCaptchaListener implements PictureCaptchaDialogFragment.CaptchaCallback {

    public final RetrievePasswordManager manager;

    public RetrievePasswordCaptchaListener(RetrievePasswordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCaptchaEntered(String value) {
        manager.requestSendCode(value, "", "", "");
    }
}
