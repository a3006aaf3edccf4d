/*
 * Keeps a login bottom sheet pinned open by answering every state change reported by
 * BottomSheetBehavior with a request to expand again.
 */
package app.login.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetExpandCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior<?> behavior;
    public BottomSheetExpandCallback(LoginBottomSheetFragment fragment, BottomSheetBehavior<?> behavior) {
        this.behavior = behavior;
    }

    /**
     * A user drag that collapses or hides the sheet is undone as soon as the new state is
     * reported.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
