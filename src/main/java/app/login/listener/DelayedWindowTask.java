/*
 * Runnable posted after the reset dialog is dismissed; it hides the soft keyboard for the stored
 * window, skipping the call when the window has no context.
 */
package app.login.listener;

import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import device.KeyboardHelper;

public class DelayedWindowTask implements Runnable {
	public final Window window;

	public DelayedWindowTask(BottomSheetDialogFragment reset, Window window) {
		this.window = window;
	}

	@Override
	public void run() {
		if (window.getContext() != null) {
			KeyboardHelper.hideKeyboard(window, window.getContext());
		}
	}
}
