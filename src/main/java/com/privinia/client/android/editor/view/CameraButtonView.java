/*
 * Draws a round capture button: a filled inner circle, a stroked outer ring and, when recording
 * progress is between 0 and 100, a clockwise arc that starts at the top. Layout attributes supply
 * the ring width and the three colors, and onMeasure keeps the view square when both sides are
 * exact. setProgress clamps the value and forces zero in photo mode. toggleState flips the idle
 * flag and, for video, runs a 100 ms animator whose updates go to CameraAnimationUpdateListener,
 * while touches feed a GestureDetector using CameraTapListener. The static accessors expose idle,
 * offset and innerPadding to those listeners.
 */
package com.privinia.client.android.editor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.privinia.client.android.editor.R;

import editor.view.listeners.CameraAnimationUpdateListener;
import editor.view.listeners.CameraTapListener;

public class CameraButtonView extends View {
    /**
     * 屏幕内圆的颜色
     */
    public int innerColor;

    /**
     * 外部圆圈的颜色
     */
    public int outerColor;

    /**
     * Percent of the progress arc; setProgress keeps it in 0..100, and only values strictly
     * between 0 and 100 are drawn.
     */
    public float progress;

    /**
     * 外部圆圈的宽度
     */
    public int borderWidth;

    public Paint paint;
    public RectF rect;
    /**
     * Filled once by onDraw with the ring radius (center minus borderWidth) while it is still
     * zero, then read through peekOffset.
     */
    public int offset;
    public static int TYPE_VIDEO = 1;
    public static int TYPE_PHOTO = 2;
    public int type = TYPE_VIDEO;

    /**
     * progress Color
     */
    public int progressColor;

    public GestureDetector gestureDetector;
    /**
     * Extra inset of the outer ring only; the progress arc is drawn without it, and setType resets
     * it to 0.
     */
    public int innerPadding = 0;

    public ValueAnimator animator;
    public boolean idle = true;

    public CameraButtonView(Context context) {
        this(context, null);
    }

    public CameraButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs, borderWidth and all three colors stay 0; with attrs the ring width defaults
     * to 20 px.
     */
    public CameraButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraButtonView);
            borderWidth = ta.getDimensionPixelSize(R.styleable.CameraButtonView_progress_border_width, 20);
            innerColor = ta.getColor(R.styleable.CameraButtonView_inner_color, 0);
            outerColor = ta.getColor(R.styleable.CameraButtonView_outer_color, 0);
            progressColor = ta.getColor(R.styleable.CameraButtonView_progress_color, 0);
            ta.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // Runs 0 to 1 over 100 ms; toggleState starts it, and the update listener receives each
        // frame.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(100);
        animator.addUpdateListener(new CameraAnimationUpdateListener(this));
        gestureDetector = new GestureDetector(context, new CameraTapListener(this));
    }

    // Accessors used by the animation and tap listeners
    public static boolean peekIdle(CameraButtonView cameraButtonView) {
        return cameraButtonView.idle;
    }

    public static int peekOffset(CameraButtonView cameraButtonView) {
        return cameraButtonView.offset;
    }

    public static int applyInnerPadding(CameraButtonView cameraButtonView, int innerPadding) {
        cameraButtonView.innerPadding = innerPadding;
        return innerPadding;
    }

    @Override
    public void onDetachedFromWindow() {
        // The animator is dropped here, so toggleState checks for null before starting it.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Width excludes horizontal padding but height is the raw measured height, so the square
        // from onMeasure matters.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(); // 获取宽
        int height = getMeasuredHeight(); // 获取高
        if (width == 0 || height == 0) {
            return;
        }
        int center = width / 2; // 圆心坐标
        int r = center - this.borderWidth; // 半径
        int padding = this.borderWidth / 2; // position rect's offset
        // Example: width 200 and borderWidth 20 give center 100, r 80 and padding 10, so offset
        // becomes 80.
        if (offset == 0) offset = r - center + center;

        rect.set(padding + innerPadding, padding + innerPadding, width - padding - innerPadding, height - padding - innerPadding); // set rect's coordinates

        // inner circle
        paint.setColor(innerColor); // 设置颜色
        paint.setStyle(Paint.Style.FILL); // 实心
        // The inner circle's radius is the full half-width, so it fills the whole square under the
        // ring.
        canvas.drawCircle(center, center, center, paint); // 画出内圆


        // outer circle
        paint.setStrokeWidth(this.borderWidth); // 圆环的宽度
        paint.setStyle(Paint.Style.STROKE); // 空心
        paint.setColor(outerColor);
        // With innerPadding 0 the ring's rect is 10..190 in the example, which centers the 20 px
        // stroke inside the view.
        canvas.drawArc(rect, 0, 360, false, paint);

        // progress arc
        if (progress > 0 && progress < 100) {
            rect.set(padding, padding, width - padding, height - padding);
            paint.setColor(progressColor);
            // The arc starts at -90 degrees (top); progress 25 sweeps 90 degrees clockwise.
            float sweepAngle = progress * 360f / 100;
            canvas.drawArc(rect, -90, sweepAngle, false, paint);
        }
    }

    /**
     * 强制一下宽高一样
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when both specs are EXACTLY is the smaller side used; for 300x200 both become 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, and super decides whether the event is consumed.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setProgress(float progress) {
        // Photo mode never shows progress, and out-of-range input is clamped, for example 120
        // becomes 100.
        if (type == TYPE_PHOTO)
            progress = 0;

        if (progress > 100) progress = 100;
        if (progress < 0) progress = 0;
        this.progress = progress;
        // postInvalidate queues the redraw, so progress may be updated from a non-UI thread.
        postInvalidate();
    }

    public void setType(int type) {
        this.type = type;
        idle = true;
        innerPadding = 0;
        // Changing mode returns the button to idle with no inset and no arc.
        setProgress(0);
    }

    public void toggleState() {
        idle = !idle;
        // Returning to idle clears progress without requesting a redraw.
        if (idle)
            progress = 0;
        // Only video mode animates, and only when the animator still exists and is not already
        // running.
        if (type == TYPE_VIDEO)
            if (animator != null && !animator.isRunning())
                animator.start();
    }
}
