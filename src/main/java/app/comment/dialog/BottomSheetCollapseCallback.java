package app.comment.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps the bottom sheet expanded: every state change is answered by forcing state 3.
 */
public class BottomSheetCollapseCallback extends BottomSheetBehavior.a_2 {
    public final BottomSheetBehavior shr;

    public BottomSheetCollapseCallback(CommentDialogFragment baseBottomComment, BottomSheetBehavior s) {
        this.shr = s;
    }

    @Override
    public void a(View view, float slideOffset) {
    }

    @Override
    public void a(View view, int newState) {
        // Calls setState(3) after any state change, so dragging never leaves the sheet collapsed
        // or hidden.
        this.shr.g(3);
    }
}
