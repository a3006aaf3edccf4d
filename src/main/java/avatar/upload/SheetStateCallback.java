/*
 * Resets the bottom sheet to expanded after every state change, so together with the dialog's
 * settings the sheet stays fully open; slide events are ignored.
 */
package avatar.upload;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BottomSheetBehavior behavior;

    public SheetStateCallback(AvatarSheetDialog sheetDialog, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onSlide(View view, float f) {
    }

    @Override
    public void onStateChanged(View view, int i) {
        this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
