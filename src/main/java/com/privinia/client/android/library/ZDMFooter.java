/*
 * A SmartRefreshLayout footer that inflates layout_ptr_footer and shows either a LoadingView or a
 * "no more" TextView. The refresh layout starts the loading animation through onStartAnimator and
 * stops it through onFinish. setNoMoreData decides which of the two views shows, and while noMore
 * is false each state change brings the loading view back on screen. The drag, move, release and
 * colour callbacks are left empty.
 */
package com.privinia.client.android.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ZDMFooter extends RelativeLayout implements RefreshFooter {

    public LoadingView loadingView;
    public TextView noMoreView;
    public boolean noMore = false;

    public ZDMFooter(Context context) {
        this(context, null, 0);
    }

    public ZDMFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("InflateParams")
    public ZDMFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_ptr_footer, this);
        loadingView = findViewById(R.id.loading_view);
        noMoreView = findViewById(R.id.tv_no_more);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        loadingView.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // reset stops the dots and leaves them in their split resting pose; the 0 returned asks
        // for no extra delay before the layout completes the finish.
        loadingView.reset();
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {}

    @Override
    public void onInitialized(RefreshKernel spinner, int height, int maxDragHeight) {}

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {}

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Visibility is checked first so calls that would change nothing are skipped; once noMore
        // is set, state changes leave the "no more" text showing.
        if (!noMore) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (noMoreView.getVisibility() != View.GONE) {
                noMoreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMore) {
        // Acts only on a real change. Resetting before hiding stops the infinite animator rather
        // than leaving it running on a hidden view; returning true tells the layout this footer
        // handles the no-more state.
        if (this.noMore != noMore) {
            this.noMore = noMore;
            if (noMore) {
                noMoreView.setVisibility(View.VISIBLE);
                loadingView.reset();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                noMoreView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
