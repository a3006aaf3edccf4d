/*
 * Receives the result of a OneLogin phone number lookup for LoginActivity and switches between the
 * one-tap layout and the other-login layout.
 */
package app.login.listener;

import android.view.View;

import com.geetest.onelogin.listener.SecurityPhoneListener;
import com.privinia.saas.login.zlogin.LoginActivity;

import org.json.JSONObject;

public class LoginSecurityPhoneListener extends SecurityPhoneListener {
    public final LoginActivity activity;
    public LoginSecurityPhoneListener(LoginActivity activity) {
        this.activity = activity;
    }
    /**
     * On success the base single-argument onSuccess runs first, then the returned number is shown
     * and the layouts swap before login starts with the token, so the one-tap view is already
     * visible while that request runs.
     */
    @Override
    public void onSuccess(String securityPhone, String authenticateToken) {
        onSuccess(securityPhone);
        LoginActivity.getBinding(activity).otherLoginLayout.setVisibility(View.GONE);
        LoginActivity.getBinding(activity).phoneText.setText(securityPhone);
        LoginActivity.getBinding(activity).oneKeyLayout.setVisibility(View.VISIBLE);
        LoginActivity.startLoginWithToken(activity, authenticateToken);
    }
    /**
     * The failure details in result are ignored; the user simply falls back to the other login
     * options.
     */
    @Override
    public void onFailed(JSONObject result) {
        LoginActivity.getBinding(activity).otherLoginLayout.setVisibility(View.VISIBLE);
        LoginActivity.getBinding(activity).oneKeyLayout.setVisibility(View.GONE);
    }
}
