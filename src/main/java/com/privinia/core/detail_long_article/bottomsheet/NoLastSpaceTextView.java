/*
 * Trims the gap that line spacing leaves below the last visible line of a multi-line text view.
 * After the normal measure, it compares the measured height with the text height through the last
 * line shown under maxLines. When the two match, it subtracts the space between that line's
 * descent and its bottom.
 */
package com.privinia.core.detail_long_article.bottomsheet;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去除TextView行数换行时底部多于空间
 */
public class NoLastSpaceTextView extends AppCompatTextView {

    public Rect visibleLineBounds;
    public Rect lastLineBounds;

    public NoLastSpaceTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
        initRects();
    }

    public NoLastSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        initRects();
    }

    public NoLastSpaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRects();
    }

    /**
     * Every constructor calls this, so the rects exist before the first measure and each pass
     * refills the same objects.
     */
    public final void initRects(){
        visibleLineBounds = new Rect();
        lastLineBounds = new Rect();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int extraSpace = 0;
        // getLineCount stays zero until a layout exists, which also keeps getLayout below from
        // being used too early.
        if (getLineCount() > 0) {
            int lastLineIndex = getLineCount() - 1;
            // With no line limit this is simply the last line; a maxLines of 0 gives -1 and skips
            // the trim.
            int visibleLastLineIndex = Math.min(getMaxLines(), getLineCount()) - 1;
            if (visibleLastLineIndex >= 0) {

                Layout layout = getLayout();
                // getLineBounds returns the line's baseline, so visibleLtsy is the baseline of the
                // last shown line.
                int visibleLtsy = getLineBounds(visibleLastLineIndex, visibleLineBounds);
                getLineBounds(lastLineIndex, lastLineBounds);
                int textViewHeight = getMeasuredHeight();
                int layoutHeight = layout.getHeight();
                int diffHeight = lastLineBounds.bottom - visibleLineBounds.bottom;
                // Height of the text through the last shown line; the measured height equals it
                // only when the view adds nothing around the text, such as padding.
                int minimumHeight = layoutHeight - diffHeight;

                if (textViewHeight == minimumHeight) {
                    int visibleBaseLine = visibleLtsy + layout.getPaint().getFontMetricsInt().descent;
                    int visibleLineBottom = visibleLineBounds.bottom;
                    // Example: line bottom 60, baseline 50 and descent 6 give 60 - 56 = 4 pixels
                    // taken off the height.
                    extraSpace = visibleLineBottom - visibleBaseLine;
                }
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight - extraSpace);

    }
}
