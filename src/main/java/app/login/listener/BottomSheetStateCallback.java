/*
 * Keeps a bottom sheet pinned open: each state change, including a drag or collapse, is answered
 * by forcing the stored behavior back to STATE_EXPANDED, and slide offsets are ignored.
 */
package app.login.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
	public final BottomSheetBehavior behavior;

	public BottomSheetStateCallback(ResetPasswordDialogFragment fragment,
									BottomSheetBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public void onSlide(View bottomSheet, float slideOffset) { }

	@Override
	public void onStateChanged(View bottomSheet, int newState) {
		// 始终保持展开
		behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
	}
}
