/*
 * Sizes the bottom sheet once, after the list's first layout. It sets the peek height and the
 * container height to the list's measured height plus 68 dp, capped at the fragment's maximum, and
 * pins the container to the top.
 */
package detail.article.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import device.DeviceInfo;

public class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View parentView;
    public final DetailBottomSheetFragment fragment;

    public SheetLayoutListener(DetailBottomSheetFragment fragment, View view) {
        this.fragment = fragment;
        this.parentView = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once; otherwise the layout-params change below
        // would trigger another global layout and run it again.
        this.fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // list height plus room for the tab bar, capped at the maximum sheet height
        int h = this.fragment.recyclerView.getMeasuredHeight() + DeviceInfo.dpToPx(this.fragment.context, 68.0f);
        if (h >= DetailBottomSheetFragment.getMaxHeight(this.fragment)) {
            h = DetailBottomSheetFragment.getMaxHeight(this.fragment);
        }
        this.fragment.behavior.setPeekHeight(h);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) this.parentView.getLayoutParams();
        params.height = h;
        // 49 is Gravity.TOP (48) combined with Gravity.CENTER_HORIZONTAL (1).
        params.gravity = 49;
        this.parentView.setLayoutParams(params);
    }
}
