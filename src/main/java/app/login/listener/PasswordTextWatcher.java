/*
 * Keeps the account-login password field's typeface in step with its content. Any text gets the
 * activity's setDinTypeface, and an empty field gets Typeface.DEFAULT.
 */
package app.login.listener;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.LoginByAccountActivity;

public class PasswordTextWatcher implements TextWatcher {

    private final LoginByAccountActivity activity;

    public PasswordTextWatcher(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception from the typeface change is swallowed, so typing is never interrupted; the
        // before- and after-change hooks do nothing.
        try {
            if (s != null && s.length() > 0) {
                LoginByAccountActivity.setDinTypeface(activity, LoginByAccountActivity.getPasswordInput(activity));
            } else {
                LoginByAccountActivity.getPasswordInput(activity).setTypeface(Typeface.DEFAULT);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
