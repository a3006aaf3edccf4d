/*
 * A FrameLayout container that, once inflated from XML, keeps only its first child and drops every
 * other one, so at most one content view stays inside it.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadingLayout extends FrameLayout {

    public LoadingLayout(@NonNull Context context) {
        super(context, null, 0);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // With no children there is nothing to trim; with more than one, removeViews(1, count - 1)
        // keeps only index 0, so three children lose indices 1 and 2.
        if (this.getChildCount() == 0) return;
        if (this.getChildCount() > 1) {
            this.removeViews(1, this.getChildCount()-1);
        }
        View contentView = this.getChildAt(0);
    }

    public void setOnRetryCallback(RetryCallback retryCallback) {}

    public void setGetViewCallback(GetViewCallback getViewCallback) {}

    public interface GetViewCallback {

    }

    public interface RetryCallback {

    }
}
