/*
 * A SmartRefreshLayout header that centres an inflated LoadingView and ties it to the pull
 * gesture. While the user drags, onMoving feeds the pull fraction into the view's percent mode, so
 * a dot grows and then splits. onStartAnimator starts the looping animation, which stops onMoving
 * from updating the view, and onFinish resets it. The other callbacks are empty.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ZDMHeader extends RelativeLayout implements RefreshHeader {

    public LoadingView loadingView;

    public ZDMHeader(Context context) {
        this(context, null);
    }

    public ZDMHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_ptr_header, this, true);
        setGravity(Gravity.CENTER);
        loadingView = findViewById(R.id.loading_view);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        loadingView.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // reset clears running, so the next drag drives the percent drawing again.
        loadingView.reset();
        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, 75);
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
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {}

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // This only applies before the animation runs: percent 0.8 becomes 80, which with spacing
        // 20 puts the dots 5 px either side of the centre, and fractions past 1 give values above
        // 100 that setPercent clamps.
        if (!loadingView.isRunning()) {
            loadingView.setPercent((int) (percent * 100));
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

}
