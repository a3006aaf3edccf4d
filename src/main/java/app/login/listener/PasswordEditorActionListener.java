/*
 * Handles the keyboard's Done action on the reset screen by asking the activity to show its
 * password sheet.
 */
package app.login.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privinia.saas.login.zlogin.ResetPasswordActivity;

public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	public final ResetPasswordActivity activity;

	public PasswordEditorActionListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean callBack = false;
		// Returning true consumes Done; any other action id returns false so default editor
		// handling still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			ResetPasswordActivity.callShowPasswordSheet(activity);
			callBack = true;
		}
		return callBack;
	}
}
