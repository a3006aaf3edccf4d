/*
 * Switches the typeface of the reset screen's current-mobile-number view as text changes: any
 * non-empty text applies the activity's custom typeface, while null or empty text restores
 * Typeface.DEFAULT.
 */
package app.login.listener;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.ResetPasswordActivity;

public class PasswordStyleWatcher implements TextWatcher {
	public final ResetPasswordActivity activity;

	public PasswordStyleWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

	@Override
	public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
		// Every exception, including one from a null binding, is swallowed, so a failure leaves
		// the previous typeface in place.
		try {
			if (sequence != null && sequence.length() > 0) {
				ResetPasswordActivity.callApplyTypeface(activity, ResetPasswordActivity.getBinding(activity).tvCurrentMobileNumber);
			} else {
				ResetPasswordActivity.getBinding(activity).tvCurrentMobileNumber.setTypeface(Typeface.DEFAULT);
			}
		} catch (Exception e) { }
	}

	@Override
	public void afterTextChanged(Editable editable) { }
}
