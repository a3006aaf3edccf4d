/*
 * When the account field gains focus while the activity's hint view holds an email completion,
 * copies that completion into the account input. If focus is lost or the hint is empty, nothing
 * changes.
 */
package app.login.listener;

import android.text.TextUtils;
import android.view.View;

import com.privinia.saas.login.zlogin.LoginByAccountActivity;

public class AccountFocusListener implements View.OnFocusChangeListener {

    private final LoginByAccountActivity activity;

    public AccountFocusListener(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(LoginByAccountActivity.getHintView(activity).getText().toString())) {
            LoginByAccountActivity.getMobileInput(activity).setText(LoginByAccountActivity.getHintView(activity).getText().toString());
        }
    }
}
