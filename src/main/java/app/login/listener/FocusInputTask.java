/*
 * Runnable that moves focus to the bind screen's code field and asks the input method manager to
 * show the soft keyboard for it with SHOW_FORCED.
 */
package app.login.listener;

import android.view.inputmethod.InputMethodManager;

import com.privinia.saas.login.zlogin.MobileBindActivity;

/**
 * 选择输入验证码输入框
 */
public class FocusInputTask implements Runnable {
	public final MobileBindActivity activity;

	public FocusInputTask(MobileBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MobileBindActivity.getCodeInput(activity).requestFocus();
		MobileBindActivity.getInputMethodManager(activity).showSoftInput(
				MobileBindActivity.getCodeInput(activity),
				InputMethodManager.SHOW_FORCED);
	}
}
