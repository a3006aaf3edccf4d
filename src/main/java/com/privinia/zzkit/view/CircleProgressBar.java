/*
 * Draws a circular progress indicator with centered text. It is a stroked ring by default and a
 * filled pie when progress_style is non-zero. The constructor lets XML attributes override the
 * field defaults and builds the two paints. onMeasure fits a square arc rectangle, centered in the
 * view, and onDraw needs that rectangle. onDraw paints the unfilled background arc, then the
 * progress arc clockwise from the top. setProgress converts a percentage to degrees and redraws.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.privinia.zzkit.base.R;

/**
 * @Description: 圆形进度条, 带文本
 */
public class CircleProgressBar extends View {
    /**
     * Read as a dp count and replaced by pixels in the constructor. It also insets the arc
     * rectangle, so a thick stroke stays inside the view.
     */
    public int strokeWidth = 3;
    public int viewHeight;
    public int viewWidth;
    /**
     * 进度的颜色
     */
    public int progressColor = Color.parseColor("#ffffff");
    /**
     * 进度条背景颜色
     */
    public int normalColor = Color.parseColor("#33ffffff");
    /**
     * 文本的颜色
     */
    public int textColor = Color.parseColor("#ffffff");
    /**
     * 文本的size
     */
    public float textSize = 13.0F;
    /**
     * 画笔对象
     */
    public Paint arcPaint, textPaint;
    /**
     * 圆弧所在的矩形区域
     */
    public RectF progressRect;
    /**
     * 当前进度对应的角度0-360
     */
    public int progress = 0;
    /**
     * 中间文字
     */
    public String text = "0%";

    public Paint.Style paintStyle = Paint.Style.STROKE;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        // The default is converted from dp. A size given as an attribute dimension is already in
        // pixels.
        textSize = typedArray.getDimension(R.styleable.CircleProgressBar_text_size, dpToPx(context, textSize));
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_text_color, textColor);
        text = typedArray.getString(R.styleable.CircleProgressBar_text) == null ? text : typedArray.getString(R.styleable.CircleProgressBar_text);
        strokeWidth = typedArray.getInteger(R.styleable.CircleProgressBar_stroke_width, strokeWidth);
        normalColor = typedArray.getColor(R.styleable.CircleProgressBar_normal_color, normalColor);
        progressColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_color, progressColor);
        progress = typedArray.getInt(R.styleable.CircleProgressBar_progress, progress);
        int value = typedArray.getInt(R.styleable.CircleProgressBar_progress_style, 0);
        // Style value 0 gives a stroked ring, and any other value gives a filled pie.
        paintStyle = value == 0 ? Paint.Style.STROKE : Paint.Style.FILL;
        typedArray.recycle();

        arcPaint = new Paint();
        arcPaint.setColor(normalColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(paintStyle);
        strokeWidth = dpToPx(context, strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
    }

    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
     * which truncates to 8.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int progressAngle = 360;
        // 画进度条背景
        arcPaint.setColor(normalColor);
        // The background arc starts where the progress ends, at progress + 270 degrees with 270 at
        // the top, and covers the rest of the circle. For example, progress 90 draws background
        // from 360 for 270 degrees. At a full 360 there is nothing left to draw. useCenter is true
        // only for FILL, which turns the arcs into pie wedges.
        if (progress < 360) {
            canvas.drawArc(progressRect, progress + 270, progressAngle - progress, paintStyle == Paint.Style.FILL, arcPaint);
        }
        arcPaint.setColor(progressColor);
        canvas.drawArc(progressRect, 270, progress, paintStyle == Paint.Style.FILL, arcPaint);

        textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(text);
        // ascent is negative, so this sum is normally negative. Subtracting half of it moves the
        // baseline down and centers the glyphs vertically.
        float textHeight = textPaint.descent() + textPaint.ascent();
        // 绘制居中
        canvas.drawText(text,
                viewWidth / 2 - textWidth / 2, viewHeight / 2 - textHeight / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as given, whatever the mode. progressRect exists only after this
        // runs, and onDraw relies on it.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The rectangle is a square whose side is the smaller dimension, centered along the longer
        // one and inset by the stroke width. For example, a 100x200 view with stroke 8 gives (8,
        // 58, 92, 142).
        if (viewHeight > viewWidth) {
            progressRect = new RectF(strokeWidth,
                    viewHeight / 2 - viewWidth / 2 + strokeWidth,
                    viewWidth - strokeWidth,
                    viewHeight / 2 + viewWidth / 2 - strokeWidth);
        } else if (viewWidth > viewHeight) {
            progressRect = new RectF(
                    viewWidth / 2 - viewHeight / 2 + strokeWidth,
                    strokeWidth,
                    viewWidth / 2 + viewHeight / 2 - strokeWidth,
                    viewHeight - strokeWidth);
        } else {
            progressRect = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int pro, String text) {
        // Values of 100 or more return early, so the previous progress and text stay on screen.
        if (pro >= 100) {
            return;
        }
        //进度 100 --> 360
        progress = pro * 360 / 100;
        this.text = text;
        invalidate();
    }
}
