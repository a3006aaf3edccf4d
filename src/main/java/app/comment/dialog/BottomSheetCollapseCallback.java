/*
 * Keeps a bottom sheet pinned open by pushing its behavior back to the expanded state whenever the
 * sheet's state changes.
 */
package app.comment.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior shr;

    public BottomSheetCollapseCallback(BaskDialog baseBottomComment, BottomSheetBehavior s) {
        this.shr = s;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so any drag or collapse is undone as soon
        // as it is reported.
        this.shr.setState(3);
    }
}
