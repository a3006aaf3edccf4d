// Stand-in for MPAndroidChart (com.github.mikephil.charting, served only by JitPack): the members the app calls; the chart draws the line data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Draws each data set as a polyline over the axes ranges, and the left axis limit lines. */
public class LineChart extends Chart<LineData> {
    public final XAxis mXAxis = new XAxis();
    public final YAxis mAxisLeft = new YAxis();
    public final YAxis mAxisRight = new YAxis();
    public boolean mDrawBorders = false;
    public boolean mDoubleTapToZoomEnabled = true;
    public boolean mPinchZoomEnabled = false;
    public boolean mScaleEnabled = true;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public LineData getLineData() {
        return mData;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Unlike the library, which derives the axis ranges from the data unless they are set, this
     * mapping uses only the values given to setAxisMinimum and setAxisMaximum. With neither set,
     * the range is 0 and is taken as 1, so x = 3 lands three plot widths right of the left
     * padding.
     */
    public float toX(float x) {
        float range = mXAxis.mAxisRange == 0 ? 1 : mXAxis.mAxisRange;
        return getPaddingLeft() + (x - mXAxis.mAxisMinimum) / range * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    public float toY(float y) {
        float range = mAxisLeft.mAxisRange == 0 ? 1 : mAxisLeft.mAxisRange;
        return getHeight() - getPaddingBottom() - (y - mAxisLeft.mAxisMinimum) / range * (getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            mPaint.setColor(line.mLineColor);
            mPaint.setStrokeWidth(1f);
            mPaint.setPathEffect(line.mDash == null ? null : new DashPathEffect(new float[]{line.mDash[0], line.mDash[1]}, line.mDash[2]));
            canvas.drawLine(getPaddingLeft(), toY(line.getLimit()), getWidth() - getPaddingRight(), toY(line.getLimit()), mPaint);
        }
        mPaint.setPathEffect(null);
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values == null || values.isEmpty()) {
                continue;
            }
            Path path = new Path();
            path.moveTo(toX(values.get(0).getX()), toY(values.get(0).getY()));
            for (int i = 1; i < values.size(); i++) {
                path.lineTo(toX(values.get(i).getX()), toY(values.get(i).getY()));
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mPaint);
        }
    }
}
