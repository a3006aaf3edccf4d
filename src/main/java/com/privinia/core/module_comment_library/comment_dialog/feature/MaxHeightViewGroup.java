/*
 * Caps its own measured height at the window's visible display height minus 130 dp, so the group
 * shrinks whenever the visible area shrinks, for example when the soft keyboard covers part of the
 * window. The visible area is read from the Activity found behind the view's context.
 */
package com.privinia.core.module_comment_library.comment_dialog.feature;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import device.DeviceInfo;

/**
 * Custom LinearLayout that has a max height.
 */
public class MaxHeightViewGroup extends LinearLayout {

    public MaxHeightViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unwraps ContextWrapper layers recursively until it reaches an Activity. It returns null for
     * a null context and for any context that is neither, such as the application context.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * With no Activity behind the context, an empty Rect comes back, so its top and bottom are
     * both 0.
     */
    private Rect getDisplayArea() {
        if(findActivity(getContext()) == null)
            return new Rect();
        Rect mDisplayArea = new Rect();
         findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(mDisplayArea);
        return mDisplayArea;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect displayArea = getDisplayArea();
        // Example: for a visible frame from top 80 to bottom 2000, and if 130 dp converts to 390
        // px, the cap is 2000 − 80 − 390 = 1530.
        int height = displayArea.bottom - displayArea.top - DeviceInfo.dpToPx(getContext(), 130.0F);


        // Only the size is lowered and the measure mode is kept. A spec already at or below the
        // cap passes through unchanged.
        if (MeasureSpec.getSize(heightMeasureSpec) > height) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
