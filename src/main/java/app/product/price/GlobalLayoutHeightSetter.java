/*
 * After a bottom sheet's first layout pass, sets the behavior's peek height to the sheet view's
 * measured height.
 */
package app.product.price;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class GlobalLayoutHeightSetter implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View bottomSheetView;
    public final BottomSheetBehavior behavior;
    public final View roundView;

    public GlobalLayoutHeightSetter(NounSheet bottomSheet, BottomSheetBehavior behavior, View bottomSheetView, View roundView) {
        this.behavior = behavior;
        this.bottomSheetView = bottomSheetView;
        this.roundView = roundView;
    }

    @Override
    public void onGlobalLayout() {
        behavior.setPeekHeight(bottomSheetView.getHeight());
        // It unregisters from the same view it was added to, so later layouts leave the peek
        // height alone.
        roundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
