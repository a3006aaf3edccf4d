// Stand-in for MPAndroidChart (com.github.mikephil.charting, served only by JitPack): the members the app calls; the chart draws the line data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;

public abstract class Chart<T> extends ViewGroup {
    public final Description mDescription = new Description();
    public final Legend mLegend = new Legend();
    public String mNoDataText = "No chart data available.";
    public int mNoDataTextColor = 0xFF000000;
    public float mExtraBottomOffset = 0f;
    public boolean mDragEnabled = true;
    public MarkerView mMarker;
    public T mData;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    /**
     * The data is only stored here, while the library also recalculates the value ranges from it.
     */
    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
