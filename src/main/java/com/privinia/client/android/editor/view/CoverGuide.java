/*
 * Full-screen guide overlay that dims everything with a translucent black fill and then erases the
 * video and image rectangles so the content under them shows through. It draws on a software layer
 * so the CLEAR transfer mode removes only this view's own pixels. Being focusable and clickable,
 * it takes touches that would otherwise reach views behind it. Callers set the rectangles and the
 * band's top, then the next draw uses them.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import common.util.DensityUtil;

public class CoverGuide extends View {
    public Paint paint;

    public RectF videoRect;
    public RectF imageRect;

    public CoverGuide(Context context) {
        this(context, null);
    }

    public CoverGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0xB2 alpha is 178, matching the dim fill drawn in onDraw.
        paint.setColor(0xB2000000);
        setFocusable(true);
        setClickable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Computed while fields initialize, after the View constructor has set the context: 45 dp in
     * pixels.
     */
    public int guideHeight = DensityUtil.dipToPx(getContext(), 45f);
    public int guideTop;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(178, 0, 0, 0);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0,guideTop, getWidth(),guideTop + guideHeight, paint);
        // From here on, every drawn rectangle erases the dim fill instead of painting over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (videoRect != null)
            canvas.drawRect(videoRect, paint);
        if (imageRect != null) {
            // The image hole's right edge is capped at the view width, so a rect reaching past the
            // screen is clipped to the view.
            canvas.drawRect(imageRect.left, imageRect.top, Math.min(getWidth(), imageRect.right), imageRect.bottom, paint);
        }
        // Clearing the mode keeps the next frame's first rectangle from erasing.
        paint.setXfermode(null);
    }

    public void setVideoRectF(RectF rect) {
        this.videoRect = rect;
    }

    public void setImageRectF(RectF rect) {
        this.imageRect = rect;
    }

    public void setRectFTop(int top) {
        guideTop = top;
    }
}
