/*
 * Draws a translucent full-size track and, over it from the left edge, an opaque bar whose width
 * is the view width times progress. setProgress clamps the value and triggers a redraw.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar under a post's video: the part played (progress 0..1) over the whole length.
 */
public class BaskTimeBar extends View {
    public double progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaskTimeBar(Context context) {
        this(context, null);
    }

    public BaskTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(double progress) {
        // Out-of-range values are clamped: 1.4 becomes 1 (a full bar) and −0.2 becomes 0 (no bar).
        this.progress = Math.max(0d, Math.min(1d, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // On a 200 px wide bar, a progress of 0.25 fills the first 50 px.
        canvas.drawRect(0, 0, (float) (getWidth() * progress), getHeight(), progressPaint);
    }
}
