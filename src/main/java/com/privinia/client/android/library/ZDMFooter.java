package com.privinia.client.android.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import g.k.a.a.a.a.c_2;
import g.k.a.a.a.a.e_2;
import g.k.a.a.a.a.f_2;
import g.k.a.a.a.b.b_2;

public class ZDMFooter extends RelativeLayout implements c_2 {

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
    public g.k.a.a.a.b.c_2 getSpinnerStyle() {
        return g.k.a.a.a.b.c_2.a;
    }

    @Override
    public void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight) {
        loadingView.start();
    }

    @Override
    public int a(@NonNull f_2 refreshLayout, boolean success) {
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
    public void a(float percentX, int offsetX, int offsetMax) {}

    @Override
    public void a(e_2 spinner, int height, int maxDragHeight) {}

    @Override
    public void b(f_2 refreshLayout, int height, int maxDragHeight) {}

    @Override
    public void a(f_2 refreshLayout, b_2 oldState, b_2 newState) {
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
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean a(boolean noMore) {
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
    public boolean a() {
        return false;
    }
}
