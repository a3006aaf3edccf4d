/*
 * Image view that draws its drawable clipped to a circle when mode is 1, to a rounded rectangle
 * when mode is 2, and like a plain image view otherwise. Both shaped modes render the drawable
 * through the image matrix into a view-sized bitmap, then paint that bitmap as a shader inside the
 * padded area. Mode and radius come from the type and fillet_size XML attributes or from the
 * setters. onMeasure squares the view in mode 1 so the circle fits.
 */
package com.privinia.core.compat.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.privinia.core.compat.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * 1 draws a circle, 2 a rounded rectangle, and any other value draws plainly.
     */
    public int mode = 0;
    /**
     * Radius in pixels. Field initializers run after the super constructor, so getResources
     * already works here.
     */
    public int roundRadius = dpToPx(10);
    /**
     * Shared by both shaped modes; each draw replaces its shader.
     */
    public Paint paint;

    public RoundImageView(Context context) {
        // No attributes are read here, so mode stays 0 and the radius stays 10dp.
        super(context, null, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttrs, 0);
        mode = array.hasValue(R.styleable.RoundImageView_type) ? array.getInt(R.styleable.RoundImageView_type, 0) : 0;
        //默认设置圆角大小为10dp
        roundRadius = array.hasValue(R.styleable.RoundImageView_fillet_size) ? array.getDimensionPixelSize(R.styleable.RoundImageView_fillet_size, roundRadius) : roundRadius;
        array.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * drawable转bitmap
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable gives a null bitmap. Otherwise the bitmap covers the full view, padding
        // included. A zero width or height makes createBitmap throw, so this only works after
        // layout.
        Bitmap bitmap = null;
        if (drawable == null) {
            return bitmap;
        }

        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Applying the image matrix places the drawable as scaleType would, so the shader shows
        // the same crop as a plain image view.
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);
        return bitmap;
    }

    /* 这个源码类是由app:scaleType属性控制，cropToPadding paddingTop paddingBottom paddingLeft paddingRight 等属性是在该方法生效*/
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;     // nothing to draw (empty bounds)
        }

        if (imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            // cropToPadding默认是false，getPaddingTop和getPaddingLeft默认是0
            drawable.draw(canvas);
        } else {
            // Every clip, translate and concat below is undone by restoreToCount at the end, so
            // later drawing on this canvas is unaffected.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && getCropToPadding()) {
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();
                // The clip is in scrolled content coordinates, hence the scroll offsets added to
                // each edge.
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            // From here on, coordinates are relative to the top-left of the padded content area.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            // 此方式留下使用其他属性的入口，如需要cropToPadding属性和paddingTop属性等

            // 自定义属性布局文件时，其设置为一个自定义的值，如1和2 ，用来标示圆形和圆角形
            if (mode == 1) {
                // 根据自定义参数实现圆形控制
                Bitmap backForwardBitmap = drawableToBitmap(drawable);
                BitmapShader bitmapShader = new BitmapShader(backForwardBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapShader);
                // The radius is half the smaller side of the area inside the padding. onMeasure
                // makes mode 1 square, so the circle fits: a 200x200 view with no padding gives
                // centre (100,100) and radius 100.
                int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                canvas.drawCircle(contentWidth / 2, contentHeight / 2, Math.min(contentWidth, contentHeight) / 2, paint);

            } else if (mode == 2) {
                //根据自定义参数实现圆角控制
                Bitmap b = drawableToBitmap(drawable);
                BitmapShader bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapShader);

                // The canvas has already been translated by the left and top padding, so this
                // rectangle starts at the origin and spans the area inside the padding.
                RectF rectF = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
            } else {
                // 兼容原始控件行为
                if (imageMatrix != null) {
                    // Keeps the scaleType placement for every mode other than 1 and 2.
                    canvas.concat(imageMatrix);
                }
                drawable.draw(canvas);
            }
            canvas.restoreToCount(saveCount);
        }
    }

    /*
     * @see android.view.View#measure(int, int)
     * 这个源码类是由layout_width和layout_height控制，当height为wrap_content或者match_parent，下面setMeasuredDimension给定值是给的最小值，也即是getMeasuredHeight这块区域。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == 1) {
            //圆形取宽高中较小值作为边长
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Example: measured 300 wide by 200 high becomes 200 by 200. Mode is read only during
            // measure, so a later change shows its size effect at the next layout pass.
            int minSize = Math.min(getMeasuredHeight(), getMeasuredWidth());
            setMeasuredDimension(minSize, minSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMode(int mode) {
        // Takes effect on the next draw; nothing here requests a redraw or layout.
        this.mode = mode;
    }

    // 圆角大小，单位dp
    public void setRoundRadius(int roundRadius) {
        // Converts from dp, for example 10dp at density 2.0 becomes 20 pixels.
        this.roundRadius = dpToPx(roundRadius);
    }

    public final int dpToPx(float dp) {
        // The int cast truncates: 10dp at density 2.75 is 27.5 pixels and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


}
