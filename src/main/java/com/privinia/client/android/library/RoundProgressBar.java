/*
 * A ring progress bar: onDraw strokes an arc from 0 degrees clockwise, with a sweep of progress
 * out of max. The colour, ring width and max come from XML, defaulting to green, 5 px and 100.
 * setProgress, setMax and their getters share the object lock, and setProgress asks for a redraw
 * through postInvalidate, so it can be called off the UI thread.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View{

    public Paint paint=new Paint();
    public int color;
    public float roundWidth;
    public int max;
    public int progress;

    public RoundProgressBar(Context context) {
        this(context, null, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);

        color = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                Color.GREEN);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);

        mTypedArray.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centrX = this.getWidth()/2;//圆心，画圈的时候要用.
        int centrY = this.getWidth()/2;
        // Centre y also uses the width, so a square view is assumed; subtracting half the ring
        // width keeps the stroke inside the view.
        int radius = (int) (centrX - roundWidth/2); // 半径

        //画圆圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(color); // 设置圆环的颜色

        RectF oval = new RectF(centrX-radius,centrY-radius,centrX+radius,centrY+radius);//用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE); //设置空心
        // Integer arithmetic: progress 25 of 100 gives 9000 / 100 = 90 degrees, a quarter ring,
        // while progress 1 of 7 truncates to 51.
        float angle = 360 * progress / max; //设置角度
        canvas.drawArc(oval, 0, angle, false, paint);
    }

    public int getCricleProgressColor() {
        return color;
    }


    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 获取进度宽度
     */
    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * 设置进度的颜色
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        // Takes effect on the next draw; no redraw is requested here.
        this.color = cricleProgressColor;
    }


    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("max not less than 1");
        }this.max = max;
    }
    /**
     * 设置进度，需要同步；刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw; values above max are clamped, so 150 with max 100 stores 100 and
        // redraws.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }if (progress <= max) {
            this.progress = progress;
            this.postInvalidate();
        }
    }

    public void setRoundWidth(float roundWidth) {
        // Takes effect on the next draw; no redraw is requested here.
        this.roundWidth = roundWidth;
    }
}
