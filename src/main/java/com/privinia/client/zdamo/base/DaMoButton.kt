/*
 * Draws a bold, single-line button whose background, text colours, corner radius, height, text
 * size, icon size and side padding all come from two enums. The TextSize value sets the dimensions
 * and the ButtonStyle value sets the colours and enabled state. The constructor must assign
 * dimensionStyle before calling setBackgroundWithEnum, because that method reads the radius from
 * it. Backgrounds are GradientDrawables built by createBackground, wrapped in a StateListDrawable
 * for enabled styles. adaptPadding is the IconCenterTextView hook that recentres the text and
 * icons by widening the side padding.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.graphics.ColorUtils
import ui.style.ButtonStyle
import ui.style.TextSize
import com.privinia.client.zdamo.R
import common.util.DensityUtil.dpToPx
import common.util.DensityUtil.resolveColor
import common.util.DensityUtil.resolveColors

/**
 * Button - Text + Icon
 */
class DaMoButton : IconCenterTextView {
    /**
     * lateinit, so calling setBackgroundWithEnum before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dimensionStyle: TextSize

    /**
     * Defaults to true when the attribute is absent. When it is false, neither applyDimensionStyle
     * nor adaptPadding touches horizontal padding.
     */
    private var autoAdaptPadding = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        // A 3dp gap is only a default; any non-zero padding set in XML is kept.
        if (compoundDrawablePadding == 0) {
            compoundDrawablePadding = dpToPx(3, context)
        }
        gravity = Gravity.CENTER

        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoButton)
        val backgroundStyle = ta.getInt(R.styleable.DaMoButton_buttonBackgroundStyle, -1)
        val dimensionStyle = ta.getInt(R.styleable.DaMoButton_buttonDimensionStyle, -1)
        autoAdaptPadding = ta.getBoolean(R.styleable.DaMoButton_autoAdaptPadding, true)
        ta.recycle()

        if (backgroundStyle < 0) {
            throw RuntimeException("需要设置自定义属性 backgroundStyle")
        }

        if (dimensionStyle < 0) {
            throw RuntimeException("需要设置自定义属性 dimensionStyle")
        }

        this.dimensionStyle = TextSize.values()[dimensionStyle]
        setBackgroundWithEnum(ButtonStyle.values()[backgroundStyle])

        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        applyDimensionStyle()
    }

    /**
     * r and radii are in dp and converted here, and radii replaces the single radius when both are
     * given. strokeW is passed through as pixels. A non-zero solidC is set after the gradient
     * colours, so it replaces them. A 0 stroke width or colour means no stroke, and alpha runs
     * from 0 to 255.
     */
    fun createBackground(
        r: Float, radii: FloatArray?, color: IntArray?,
        orientation: GradientDrawable.Orientation?, strokeW: Int,
        strokeC: Int, solidC: Int, alpha: Int
    ): Drawable {
        val gradientDrawable = GradientDrawable()
        if (r > 0) gradientDrawable.cornerRadius = dpToPx(r, context)
        if (radii != null) {
            val r1 = FloatArray(radii.size)
            for (i in radii.indices) {
                r1[i] = dpToPx(radii[i], context)
            }
            gradientDrawable.cornerRadii = r1
        }
        gradientDrawable.orientation = orientation
        gradientDrawable.alpha = alpha
        if (color != null) gradientDrawable.colors = color
        if (solidC != 0) gradientDrawable.setColor(solidC)
        if (strokeW > 0 && strokeC != 0) {
            gradientDrawable.setStroke(strokeW, strokeC)
        }
        return gradientDrawable
    }

    fun setBackgroundWithEnum(buttonBackgroundStyle: ButtonStyle) {
        val buttonRadius = dimensionStyle.spacing
        val buttonGradientColors =
            resolveColors(buttonBackgroundStyle.gradientColors, context)
        val buttonGradientOrientation = buttonBackgroundStyle.gradientOrientation
        val buttonStrokeWidth = buttonBackgroundStyle.strokeWidth
        val buttonStrokeColor = resolveColor(buttonBackgroundStyle.strokeColor, context)
        val buttonBackgroundColor = resolveColor(buttonBackgroundStyle.backgroundColor, context)
        val enable = buttonBackgroundStyle.enabled
        val bg = createBackground(
            buttonRadius,
            null,
            buttonGradientColors,
            buttonGradientOrientation,
            buttonStrokeWidth,
            buttonStrokeColor,
            buttonBackgroundColor,
            255
        )
        // Enabled styles get a full-opacity drawable for state_enabled and an alpha-128 copy for
        // every other state, so a disabled button draws at about half opacity. Disabled styles get
        // one drawable and the view is disabled.
        if (enable) {
            val sld = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_enabled), bg)
            }
            val bg1 = createBackground(
                buttonRadius, null,
                buttonGradientColors, buttonGradientOrientation,
                buttonStrokeWidth, buttonStrokeColor, buttonBackgroundColor, 128
            )
            sld.addState(intArrayOf(), bg1)
            background = sld
        } else {
            background = bg
            isEnabled = false
        }
        val textColor = resolveColor(
            buttonBackgroundStyle.textColor,
            context
        )
        // The second colour is the text colour with its alpha replaced by 128. With textColor
        // 0xFF333333 the disabled text becomes 0x80333333.
        if (buttonBackgroundStyle.enabled) {
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)
                ), intArrayOf(textColor, ColorUtils.setAlphaComponent(textColor, 128))
            )
            setTextColor(colorStateList)
        } else {
            setTextColor(textColor)
        }
        isEnabled = buttonBackgroundStyle.enabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var super_heightMeasureSpec = heightMeasureSpec
        // Only an EXACTLY height from the parent is kept. For AT_MOST or UNSPECIFIED, the height
        // becomes the style's height in dp, converted to px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super_heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                dpToPx(
                    dimensionStyle.height,
                    context
                ), MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(widthMeasureSpec, super_heightMeasureSpec)
    }

    fun setDimensionStyleWithEnum(
        dimensionDimensionStyle: TextSize
    ) {
        dimensionStyle = dimensionDimensionStyle
        applyDimensionStyle()
        // Only disabled styles leave a bare GradientDrawable as background, so enabled buttons,
        // which hold a StateListDrawable, keep their old corner radius here.
        if (background is GradientDrawable) {
            (background as GradientDrawable).cornerRadius =
                dpToPx(dimensionDimensionStyle.spacing, context)
        }
        requestLayout()
    }

    private fun applyDimensionStyle() {
        setIconSize(dpToPx(dimensionStyle.lineHeight, context))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, dimensionStyle.textSize)
        // The converted paddingH is both applied and stored as the floor that adaptPadding will
        // not go below.
        if (autoAdaptPadding) {
            val p = dpToPx(dimensionStyle.paddingH, context)
            minPaddingHorizontal = p
            setPadding(p, paddingTop, p, paddingBottom)
        }
    }

    /**
     * Centres the text and its left and right compound drawables inside the current width.
     * Example: width 300, text 100 px, one left icon 24 px, gap 3 gives total 127 and padding (300
     * − 127) / 2 = 86 on each side. Before layout the width is 0, the result is negative, and it
     * is raised to minPaddingHorizontal. When that is also 0, padding is left unchanged.
     */
    override fun adaptPadding() {
        if (!autoAdaptPadding) return
        val compoundDrawables = compoundDrawables
        val textStrWidth = paint.measureText(text.toString())
        var res = 0
        var drawablePadding = 0
        if (compoundDrawables[0] != null) {
            res += compoundDrawables[0].intrinsicWidth
            drawablePadding += compoundDrawablePadding
        }
        if (compoundDrawables[2] != null) {
            res += compoundDrawables[2].intrinsicWidth
            drawablePadding += compoundDrawablePadding
        }
        val totalWidth = textStrWidth + res + drawablePadding
        var padding = ((width - totalWidth) / 2).toInt()
        if (padding < minPaddingHorizontal) {
            padding = minPaddingHorizontal
        }
        if (padding > 0) setPadding(
            padding,
            paddingTop,
            padding,
            paddingBottom
        )
    }
}
