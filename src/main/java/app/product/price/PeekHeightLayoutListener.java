/*
 * Once a layout pass runs, sets the bottom sheet's peek height to the content view's measured
 * height, then unregisters from the watched view so this happens once.
 */
package app.product.price;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class PeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View watchedView;
    public final BottomSheetBehavior behavior;
    public final View contentView;
    public PeekHeightLayoutListener(AttrSelectFragment host, BottomSheetBehavior behavior, View rootView, View view) {
        this.behavior = behavior;
        contentView = rootView;
        watchedView = view;
    }

    @Override
    public void onGlobalLayout() {
        behavior.setPeekHeight(contentView.getHeight());
        // Global layout fires on every pass, so without this removal the peek height would be
        // reset after each later layout.
        watchedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
