/*
 * A TextView that measures normally and then shortens its measured height to drop the space below
 * the last visible line. onMeasure compares the bounds of the last visible line, as limited by
 * maxLines, with the bounds of the last laid-out line. It trims only when the measured height
 * equals the layout height minus the gap between those two lines. The two Rect fields are reused
 * buffers for those bounds.
 */
package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoLastSpaceTextView extends AppCompatTextView {

    public Rect lastVisibleLineBounds;
    public Rect lastLineBounds;

    public NoLastSpaceTextView(Context context) {
        this(context, null);
    }

    public NoLastSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NoLastSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRects();
    }

    public final void initRects() {
        lastVisibleLineBounds = new Rect();
        lastLineBounds = new Rect();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth(), height = getMeasuredHeight();

        // Trim the space below the last visible line
        int delta = 0;
        if (getLineCount() > 0) {
            int i = getLineCount() - 1;

            // With maxLines 2 and 5 lines this gives index 1; if a pixel max height is set
            // instead, getMaxLines returns -1, the index goes negative and nothing is trimmed.
            int lastVisibleLineIndex = Math.min(getMaxLines(), getLineCount()) - 1;
            if (lastVisibleLineIndex >= 0) {
                Layout layout = getLayout();

                // getLineBounds fills the Rect and returns the line's baseline.
                int lastVisibleLineHeight = getLineBounds(lastVisibleLineIndex, lastVisibleLineBounds);

                getLineBounds(i, lastLineBounds);

                int actualHeight = getMeasuredHeight();
                int extraHeight = layout.getHeight() - (lastLineBounds.bottom - lastVisibleLineBounds.bottom);

                // When the heights differ, delta stays 0 and the measured height is unchanged.
                if (actualHeight == extraHeight) {
                    // Example: bottom 120, baseline 100 and descent 12 trim 120 - 112 = 8 px.
                    delta = lastVisibleLineBounds.bottom - (lastVisibleLineHeight + layout.getPaint().getFontMetricsInt().descent);
                }
            }
        }

        setMeasuredDimension(width, height - delta);
    }

}
