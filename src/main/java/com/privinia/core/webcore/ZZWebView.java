/*
 * Forwards each scroll change of the WebView to one optional listener, as the vertical offset plus
 * the furthest offset reachable.
 */
package com.privinia.core.webcore;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView: tells a listener how far its page has scrolled.
 */
public class ZZWebView extends WebView {

    public OnScrollChangedListener onScrollChangedListener;

    public ZZWebView(Context context) {
        super(context);
    }

    public ZZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // The second value is the content height minus the visible height. For example, 3000
            // px of content in an 800 px view gives 2200; the value is zero or negative when the
            // page fits.
            onScrollChangedListener.onScrollChanged(t, computeVerticalScrollRange() - getHeight());
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int verticalOffset, int totalScrollRange);
    }
}
