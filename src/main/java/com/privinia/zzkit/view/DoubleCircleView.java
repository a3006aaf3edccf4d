/*
 * Draws two concentric filled circles at the view's center. The outer one uses the header
 * background color and the inner one is white, so the result looks like a ring around a white dot.
 * The radii are fixed in dp when the view is constructed, and the center is recomputed on every
 * draw, so the dot follows size changes.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.privinia.zzkit.base.R;

import device.DeviceInfo;

public class DoubleCircleView extends View {
    public Paint paint;
    public float centerX;
    public float centerY;
    public float outerRadius;
    public float innerRadius;
    public Context context;

    public DoubleCircleView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        initRadii(context);
    }


    public DoubleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        initRadii(context);
    }

    /**
     * Both radii are converted to pixels once, so they do not change with the view's size.
     */
    public final void initRadii(Context context) {
        outerRadius = DeviceInfo.dpToPx(context, 3.55f);
        innerRadius = DeviceInfo.dpToPx(context, 1.75f);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // getWidth() / 2 is integer division, so an odd width of 15 gives a center of 7, not 7.5.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        paint.setColor(context.getResources().getColor(R.color.haojia_calendar_header_bg));
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        // The inner circle is drawn second so it covers the middle of the outer one.
        paint.setColor(context.getResources().getColor(R.color.white));
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

    }

}
