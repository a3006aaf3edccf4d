/*
 * Draws a two-dot loading indicator that works in two modes. In percent mode the host feeds a
 * 0–100 value through setPercent, and onDraw shows one dot that splits into two once the value
 * passes percentThreshold. After start() runs, a repeating ValueAnimator calls updateFrame, which
 * sets offset, scale and forward, so on each frame the dots trade sides while one of them swells.
 * reset() stops the animation and goes back to the fully split resting pose. onMeasure may shrink
 * the height field, which then sets both the square size of the view and the dot centre.
 */
package com.privinia.client.android.library;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {

    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    public int height;
    public int width;
    public int centerY;
    public int defaultRadius;
    public int defaultSpacing;
    public int circleRadius;
    public int circleSpacing;
    public int percent;
    public int minSize;
    /**
     * Percent values up to this draw one centred dot; the remaining 40 points spread the two dots
     * apart.
     */
    public int percentThreshold = 60;
    public int expandDuration = 450;
    public int gapDuration = 100;
    /**
     * Computed once from the defaults as 450*2 + 100*2 = 1100 ms; changing expandDuration or
     * gapDuration later changes neither this value nor the animator's duration.
     */
    public int totalDuration = expandDuration * 2 + gapDuration * 2;

    public boolean percentMode;
    public boolean running;
    /**
     * Progress of the current dot swap from 0 to 1, written by updateFrame and read by onDraw.
     */
    public float offset;
    /**
     * 0 at either end of a swap and 1 at its midpoint; onDraw uses it to grow one dot by up to 60%
     * and shrink the other by up to 10%.
     */
    public float scale = 0f;
    public float arcRadius;
    public boolean forward = true;
    public Paint primaryPaint;
    public Paint secondaryPaint;
    public ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = this.getResources();
        height = resources.getDimensionPixelSize(R.dimen.loading_header_height);

        this.setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        percentMode = typedArray.getBoolean(R.styleable.LoadingView_percentMode, false);
        defaultRadius = resources.getDimensionPixelSize(R.dimen.loading_circle_radius);
        circleRadius = typedArray.getDimensionPixelSize(R.styleable.LoadingView_circleRadius, defaultRadius);
        defaultSpacing = resources.getDimensionPixelSize(R.dimen.loading_circle_spacing);
        circleSpacing = typedArray.getDimensionPixelSize(R.styleable.LoadingView_circleSpacing, defaultSpacing);
        // Smallest height onMeasure will allow: two default radii plus the default spacing.
        minSize = defaultRadius * 2 + defaultSpacing;

        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setColor(Color.parseColor(""));

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setColor(Color.parseColor(""));

        // Loops 0→1 forever over totalDuration at a linear rate, so the easing inside updateFrame
        // alone shapes the motion.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(totalDuration);
        animator.setInterpolator(linearInterpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            final float fraction = (float) animation.getAnimatedValue();
            updateFrame(fraction);
            invalidate();
        });

        // 参数校验
        if (circleRadius < defaultRadius) circleRadius = defaultRadius;
        // These checks run after radius and spacing are raised to at least their defaults, and
        // they use the resource height before onMeasure can shrink it. A radius whose four-fold
        // reaches the height falls back to the default, and spacing is trimmed so that spacing
        // plus one diameter equals the height: height 60, radius 10 and spacing 50 give spacing
        // 40.
        if (circleSpacing < defaultSpacing) circleSpacing = defaultSpacing;
        if (circleRadius * 4 >= height) circleRadius = defaultRadius;
        if (circleSpacing + circleRadius * 2 >= height) circleSpacing = height - circleRadius * 2;

        typedArray.recycle();
    }

    /**
     * Does nothing while already running; otherwise cancel-then-start restarts the loop from
     * fraction 0, where the dots stand in their split pose.
     */
    public void start() {
        if (running) return;
        running = true;
        animator.cancel();
        animator.start();
    }

    // 加载完毕需要调用
    public void reset() {
        // Clearing running switches onDraw to the percent branch, and percent 100 puts it at the
        // full split, so a finished view rests as two separated dots until setPercent changes the
        // value.
        running = false;
        percent = 100;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator so it no longer invalidates a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (!running) {
                // Percent 0 matches neither branch and draws nothing; from 1 up to
                // percentThreshold a single primary dot sits at the centre.
                if (percent > 0 && percent <= percentThreshold) {
                    canvas.drawCircle(width / 2, centerY, circleRadius, primaryPaint);
                } else if (percent > percentThreshold && percent <= 100) {
                    // dx grows linearly from 0 to half the spacing over the last 40 points, with
                    // integer truncation: spacing 20 and percent 80 give 20*10/40 = 5, so the dots
                    // sit 5 px either side of the centre.
                    int dx = (percent - percentThreshold) * (circleSpacing/2) / (100 - percentThreshold);
                    canvas.drawCircle(width / 2 - dx, centerY, circleRadius, primaryPaint);
                    canvas.drawCircle(width / 2 + dx, centerY, circleRadius, secondaryPaint);
                }
            } else {
                int threshold = 100 - percentThreshold;
                // Works out to circleSpacing/2, the same spread percent 100 reaches, so the
                // animation begins from the resting pose.
                int totalDx = threshold * (circleSpacing/2) / threshold;
                if (forward) { // 左小球大小
                    // Each dot moves circleSpacing * offset from its own side, so at offset 1 they
                    // have traded places; with spacing 20 and radius 5 at offset 0.5, both sit at
                    // the centre, the primary at 5 + 5*1*0.6 = 8 px and the secondary at 4.5 px.
                    canvas.drawCircle(width / 2 + totalDx - (circleSpacing * offset), centerY, circleRadius - circleRadius * scale * 0.1f, secondaryPaint);
                    canvas.drawCircle(width / 2 - totalDx + (circleSpacing * offset), centerY, circleRadius + circleRadius * scale * 0.6f, primaryPaint);
                } else { // 右小球大小
                    // On the way back the paints swap roles, so the secondary dot is the one that
                    // swells.
                    canvas.drawCircle(width / 2 - totalDx + (circleSpacing * offset), centerY, circleRadius - circleRadius * scale * 0.1f, primaryPaint);
                    canvas.drawCircle(width / 2 + totalDx - (circleSpacing * offset), centerY, circleRadius + circleRadius * scale * 0.6f, secondaryPaint);
                }
            }
        } catch (Exception e) {
            // An exception while drawing is printed and skips the rest of that frame instead of
            // leaving the draw pass.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only a view inflated from XML outside percent mode starts spinning by itself; in percent
        // mode something must call start().
        if (!percentMode) {
            start();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // 宽/高为精确值时，按较大值缩小 height，但不小于 minSize
        if (wMode == MeasureSpec.EXACTLY || hMode == MeasureSpec.EXACTLY) {
            // With the default height 60 and an exact 40x30 spec, m = 40 and height becomes 40; an
            // m below minSize gives minSize, a larger m leaves height as it is, and the field
            // never grows back on later passes.
            int m = Math.max(wSize, hSize);
            if (m < minSize) {
                height = minSize;
            } else if (m < height) {
                height = m;
            }
        }

        // Both specs use height, so the view is measured as a height x height square whatever
        // width the parent asked for.
        int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int wSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(wSpec, hSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // centerY is taken from the height field set in onMeasure rather than from h.
        centerY = height/2;
        arcRadius = circleSpacing/2;
        RectF rectF = new RectF(width/2 - arcRadius, height/2 - arcRadius, width/2 + arcRadius, height/2 + arcRadius);
    }

    /**
     * With the defaults, the 1100 ms cycle splits at 450/1100, 550/1100 and 1000/1100: an eased
     * forward swap over the first 450 ms, a 100 ms pause, an eased reverse swap, then another 100
     * ms pause. In the pauses neither branch runs, so offset, scale and forward keep their last
     * values and the dots hold still.
     */
    public void updateFrame(float fraction) {
        float firstValue = expandDuration * 1f / totalDuration;
        float secondValue = (expandDuration + gapDuration) * 1f / totalDuration;
        float thirdValue = (totalDuration - gapDuration) * 1f / totalDuration;
        if (fraction >= 0 && fraction < firstValue) {
            forward = true;
            offset = accelerateDecelerateInterpolator.getInterpolation(fraction / firstValue);
            // scale climbs from 0 to 1 as offset reaches 0.5 and falls back to 0 at 1, so offset
            // 0.25 or 0.75 gives 0.5.
            if (offset <= 0.5f) {
                scale = offset / 0.5f;
            } else {
                scale = (1f - offset) / 0.5f;
            }
        } else if (fraction >= secondValue && fraction <= thirdValue) {
            forward = false;
            float r = (fraction - secondValue) / (thirdValue - secondValue);
            float w = accelerateDecelerateInterpolator.getInterpolation(r);
            // offset runs back from 1 to 0, returning the dots along the path they came.
            offset = 1f - w;
            if (offset <= 0.5f) {
                scale = offset / 0.5f;
            } else {
                scale = (1f - offset) / 0.5f;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setPercent(int percent) {
        // Clamped to 0..100 before storing; postInvalidate lets callers on any thread request the
        // redraw.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.percent = percent;
        postInvalidate();
    }

}
