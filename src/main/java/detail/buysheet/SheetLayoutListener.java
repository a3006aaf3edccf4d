/*
 * Runs once after the buy sheet's list is first laid out and fixes the sheet height from it. It
 * adds a 40dp margin to the list's measured height, caps the sum at the sheet's maximum, and
 * applies it both as peek height and as the container's layout height, pinned to the top.
 */
package detail.buysheet;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import common.util.DensityUtil;

public class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DetailBuySheet sheet;
    public final View contentView;

    public SheetLayoutListener(DetailBuySheet sheet, View contentView) {
        this.sheet = sheet;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps this a one-shot sizing, so later layouts do not set the height
        // again.
        DetailBuySheet.getRecyclerView(sheet)
                .getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        int mRecyclerViewHeight = DetailBuySheet.getRecyclerView(sheet).getMeasuredHeight();
        // A list measured at 600 px plus 40dp converted to pixels, say 120, gives 720; any sum at
        // or above the maximum is replaced by that maximum.
        int mPeekHeight = DensityUtil.dp2px(sheet.getContext(), 40) + mRecyclerViewHeight;
        if (mPeekHeight >= DetailBuySheet.getMaxSheetHeight(sheet)) {
            mPeekHeight = DetailBuySheet.getMaxSheetHeight(sheet);
        }
        DetailBuySheet.getBehavior(sheet).setPeekHeight(mPeekHeight);
        // The cast only holds because the container is a child of the bottom sheet dialog's
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentView.getLayoutParams();
        params.height = mPeekHeight;
        // The height is fixed and the gravity set so that the sheet opens fully at the peek
        // height.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        contentView.setLayoutParams(params);
    }
}
