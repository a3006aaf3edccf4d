/*
 * Ties the reset screen's verify button and password font to whether the password text is empty.
 * Non-empty text enables the verify view and loads D-DIN-Bold.ttf from the app assets for the
 * password field; empty text disables it and restores Typeface.DEFAULT.
 */
package app.login.listener;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.ResetPasswordActivity;

public class PasswordTextWatcher2 implements TextWatcher {
	public final ResetPasswordActivity activity;

	public PasswordTextWatcher2(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			if (s.length() > 0) {
				ResetPasswordActivity.getBinding(activity).tvVerify.setEnabled(true);
				// The font is loaded again on each non-empty change; if loading throws, the
				// exception is swallowed after the button has already been enabled.
				Typeface type = Typeface.createFromAsset(ResetPasswordActivity.getBinding(activity).etInputPassword.getContext().getAssets(), "D-DIN-Bold.ttf");
				ResetPasswordActivity.getBinding(activity).etInputPassword.setTypeface(type);
			} else {
				ResetPasswordActivity.getBinding(activity).tvVerify.setEnabled(false);
				ResetPasswordActivity.getBinding(activity).etInputPassword.setTypeface(Typeface.DEFAULT);
			}
		} catch (Exception e) { }
	}

	@Override
	public void afterTextChanged(Editable s) { }
}
