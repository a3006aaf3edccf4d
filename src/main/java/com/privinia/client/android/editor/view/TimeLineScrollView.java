/*
 * Extends HorizontalScrollView only to pass each new horizontal scroll offset, in pixels, to one
 * optional listener; vertical offsets are not forwarded.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The cover screen's strip of video thumbnails: a horizontal scroll view that tells its listener
 * every scroll position.
 */
public class TimeLineScrollView extends HorizontalScrollView {

    /**
     * Receives only the x offset, never the previous one.
     */
    public interface OnScrollListener {
        void onScrollChanged(int scrollX);
    }

    /**
     * One listener at a time: setting another replaces it, and null stops the callbacks.
     */
    public OnScrollListener onScrollListener;

    public TimeLineScrollView(Context context) {
        super(context);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view finishes its own scroll handling before the listener sees
        // l, the new left edge.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l);
        }
    }
}
