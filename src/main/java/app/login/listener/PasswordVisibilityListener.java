/*
 * Toggles the account-login password field between visible and masked input, then reapplies its
 * typeface and moves the caret to the end. Every step goes through the activity's static accessors
 * for the password input.
 */
package app.login.listener;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

/**
 * Checked shows the password as plain text (CLASS_TEXT plus the visible-password variation);
 * unchecked hides it, the reverse of the bottom sheet checkbox.
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final LoginByAccountActivity activity;

    public PasswordVisibilityListener(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LoginByAccountActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            LoginByAccountActivity.getPasswordInput(activity).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Same rule as the password text watcher: non-empty text gets setDinTypeface, and null or
        // empty text gets the default typeface.
        if (LoginByAccountActivity.getPasswordInput(activity).getText() != null && !TextUtils.isEmpty(LoginByAccountActivity.getPasswordInput(activity).getText())) {
            LoginByAccountActivity.setDinTypeface(activity, LoginByAccountActivity.getPasswordInput(activity));
        } else {
            LoginByAccountActivity.getPasswordInput(activity).setTypeface(Typeface.DEFAULT);
        }
        // The caret is set to offset text.length(), the end, e.g. 8 for an eight-character
        // password.
        Editable text = LoginByAccountActivity.getPasswordInput(activity).getText();
        Selection.setSelection(text, text.length());    //保持光标位置
        // Reports the toggle as a view click to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
