/*
 * Sets the bottom sheet's peek height to the target view's height after the first global layout,
 * when that height is known, then unregisters itself so later layouts leave the peek height
 * unchanged.
 */
package app.detail.catalog.page;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomSheetBehavior behavior;
    public final View targetView;
    public final View containerView;

    public BottomSheetLayoutListener(CatalogDialogFragment dialog, BottomSheetBehavior behavior, View targetView, View containerView) {
        this.behavior = behavior;
        this.targetView = targetView;
        this.containerView = containerView;
    }

    @Override
    public void onGlobalLayout() {
        behavior.setPeekHeight(targetView.getHeight());
        containerView.getViewTreeObserver().removeOnGlobalLayoutListener(BottomSheetLayoutListener.this);
    }
}
