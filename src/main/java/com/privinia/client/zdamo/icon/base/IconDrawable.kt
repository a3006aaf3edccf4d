/*
 * Draws one font glyph centred in its bounds, with the text size taken from the bounds' height.
 * size only drives the intrinsic width and height, and setSize also resets the bounds to a
 * size-by-size square at the origin. On each call, draw builds a horizontal LinearGradient over
 * the bounds when colors holds two or more colours. Otherwise it paints in the paint's solid
 * colour.
 */
package com.privinia.client.zdamo.icon.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.icon.font.IconSymbol
import app.icon.font.IconTypefaceLoader

/**
 * One glyph of the icon font (IconTypefaceLoader) as a square drawable: its size in pixels, one
 * colour, or a left-to-right gradient when colors is set. An icon named in XML is the IconSymbol of
 * that name.
 */
class IconDrawable(context: Context, val icon: IconSymbol) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Defaults to 16 density-independent pixels, for example 32 px at density 2.0; toInt truncates
     * any fraction.
     */
    private var size = (16 * context.resources.displayMetrics.density).toInt()
    /**
     * A single colour or null falls back to paint.color, and setColor clears this; assigning it
     * does not call invalidateSelf.
     */
    var colors: IntArray? = null

    constructor(context: Context, iconName: String) : this(context, IconSymbol.valueOf(iconName))

    init {
        paint.typeface = IconTypefaceLoader.loadTypeface(context)
        paint.textAlign = Paint.Align.CENTER
        paint.color = 0xFF333333.toInt()
    }

    fun setColor(color: Int) {
        paint.color = color
        colors = null
        invalidateSelf()
    }

    fun setSize(size: Int) {
        this.size = size
        setBounds(0, 0, size, size)
        invalidateSelf()
    }

    fun setSize(size: Float) {
        setSize(size.toInt())
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun draw(canvas: Canvas) {
        val box = bounds
        // The glyph fills the square because its text size equals the box height; the current
        // bounds decide this, not size.
        paint.textSize = box.height().toFloat()
        val gradient = colors
        paint.shader = if (gradient != null && gradient.size > 1) {
            // Building a new gradient on each draw keeps it matched to the current left and right
            // edges; null positions spread the colours evenly.
            LinearGradient(box.left.toFloat(), 0f, box.right.toFloat(), 0f, gradient, null, Shader.TileMode.CLAMP)
        } else {
            null
        }
        val metrics = paint.fontMetrics
        // ascent is negative and descent is positive, so subtracting their mean from the centre
        // centres the glyph vertically; for example ascent -30 and descent 10 on a box centred at
        // 50 gives a baseline of 50 - (-10) = 60.
        val baseline = box.exactCenterY() - (metrics.ascent + metrics.descent) / 2
        canvas.drawText(icon.codePoint.toString(), box.exactCenterX(), baseline, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
