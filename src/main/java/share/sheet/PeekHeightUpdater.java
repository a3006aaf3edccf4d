/*
 * A one-shot global layout listener that holds the sheet behavior, the content view whose height
 * it reads and the parent view whose tree observer it leaves after the first pass; the dialog
 * argument is not stored.
 */
package share.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// 布局完成后以内容高度校正 sheet 的 PeekHeight，然后移除自身
public class PeekHeightUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomSheetBehavior behavior;
    public final View contentView;
    public final View parentView;

    public PeekHeightUpdater(ShareSheetDialog dialog, BottomSheetBehavior behavior, View contentView, View parentView) {
        this.behavior = behavior;
        this.contentView = contentView;
        this.parentView = parentView;
    }

    @Override
    public void onGlobalLayout() {
        behavior.setPeekHeight(contentView.getHeight());
        // Removing after the first pass keeps later layout passes from setting the peek height
        // again.
        this.parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
