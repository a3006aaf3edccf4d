/*
 * Draws a stroked 330-degree arc inside the view's width, leaving a 30-degree gap whose position
 * follows the rotation field.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RefreshingView extends View {

    public Paint paint = new Paint();
    public float strokeWidth = 2.4f;
    // 弧线起始角度的旋转比例
    public float rotation;

    public RefreshingView(Context context) {
        this(context, null, 0);
    }

    public RefreshingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The resource dimension replaces the 2.4 default before any draw happens.
        strokeWidth = this.getResources().getDimension(R.dimen.refreshing_view_dimen);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = this.getWidth() / 2;
        // Both centre coordinates come from the width, so the arc assumes a square view; the
        // radius is cut by half the stroke to keep the stroke inside the bounds.
        int y = this.getWidth() / 2;
        int r = (int) (x - strokeWidth / 2);
        //画圆圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.parseColor("")); // 设置圆环的颜色

        // The start angle is rotation turns past 230 degrees, wrapped to 0..360, so rotation 0.25
        // gives (90 + 230) % 360 = 320. onDraw only reruns after an invalidate, so changing
        // rotation by itself does not move the arc.
        RectF oval = new RectF(x - r, y - r, x + r, y + r);
        paint.setStyle(Paint.Style.STROKE);
        // 一个不完整的扇形，作为加载标识
        canvas.drawArc(oval, (rotation * 360 + 230) % 360, 330, false, paint);
    }
}
