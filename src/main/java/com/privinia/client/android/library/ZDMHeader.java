package com.privinia.client.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import g.k.a.a.a.a.d_2;
import g.k.a.a.a.a.e_2;
import g.k.a.a.a.a.f_2;
import g.k.a.a.a.b.b_2;
import g.k.a.a.a.b.c_2;

public class ZDMHeader extends RelativeLayout implements d_2 {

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
    public c_2 getSpinnerStyle() {
        return c_2.a;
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
    public void a(float percentX, int offsetX, int offsetMax) {}

    @Override
    public void a(e_2 spinner, int height, int maxDragHeight) {}

    @Override
    public void b(f_2 refreshLayout, int height, int maxDragHeight) {}

    @Override
    public void a(f_2 refreshLayout, b_2 oldState, b_2 newState) {}

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!loadingView.isRunning()) {
            loadingView.setPercent((int) (percent * 100));
        }
    }

    @Override
    public boolean a() {
        return false;
    }

}
