/*
 * Renders a single-line, centred label whose colours, text size, padding, background and measured
 * size all come from one BadgeType value. The constructor reads the required badgeBackgroundStyle
 * attribute and passes it to setBackgroundWithEnum, which stores it in badgeStyle. Once that field
 * is set, applyStyle and onMeasure read it with non-null assertions. Changing the style at runtime
 * goes through the same setter, which reapplies text styling and background and then requests a
 * new layout.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ui.style.BadgeType
import com.privinia.client.zdamo.R
import common.util.DensityUtil.dpToPx
import common.util.DensityUtil.resolveColor

/**
 * Badge-特殊Text
 */
class DaMoBadge : AppCompatTextView {
    /**
     * Null only until the constructor has called setBackgroundWithEnum; every later read asserts
     * non-null.
     */
    private var badgeStyle: BadgeType? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        includeFontPadding = false
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoBadge)
        // -1 marks a missing attribute. Any value at or past the BadgeType count makes the
        // values() lookup below throw ArrayIndexOutOfBoundsException.
        val backgroundStyle = ta.getInt(R.styleable.DaMoBadge_badgeBackgroundStyle, -1)
        ta.recycle()
        if (backgroundStyle < 0) {
            throw RuntimeException("需要设置自定义属性 badgeBackgroundStyle")
        }
        setBackgroundWithEnum(BadgeType.values()[backgroundStyle])
        applyStyle()
    }

    /**
     * Sets text colour and dip text size from the style. Horizontal padding is applied only when
     * the style is not BadgeText and converts to more than 0 px; otherwise the existing padding is
     * kept.
     */
    private fun applyStyle() {
        val textColor = resolveColor(badgeStyle!!.textColor, context)
        setTextColor(textColor)
        setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            badgeStyle!!.textSize
        )
        val padding = dpToPx(badgeStyle!!.padding, context)
        if (badgeStyle != BadgeType.BadgeText && padding > 0) {
            setPadding(
                padding,
                0,
                padding,
                0
            )
        }
    }

    /**
     * Both specs are forced to EXACTLY sizes from the style, so the parent's height spec is
     * ignored. Only the measure branch below consults the parent's width spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specH = View.MeasureSpec.makeMeasureSpec(
            dpToPx(
                badgeStyle!!.width,
                context
            ), View.MeasureSpec.EXACTLY
        )
        val specW = if (badgeStyle!!.height > 0) {
            View.MeasureSpec.makeMeasureSpec(
                dpToPx(
                    badgeStyle!!.height,
                    context
                ), View.MeasureSpec.EXACTLY
            )
        } else {
            // When the style's height is not positive, the style computes the width spec from the
            // parent's width spec and the trimmed text length.
            badgeStyle!!.measure(context, widthMeasureSpec, text.trim().length)
        }
        super.onMeasure(specW, specH)
    }

    fun setBackgroundWithEnum(daMoBadgeBackgroundStyle: BadgeType) {
        // An identity check skips the work when the same enum constant is set again. The
        // constructor's own call still applies the style, because badgeStyle starts out null.
        if (badgeStyle === daMoBadgeBackgroundStyle) return
        badgeStyle = daMoBadgeBackgroundStyle
        applyStyle()
        setBackgroundResource(daMoBadgeBackgroundStyle.drawableRes)
        // Only styles with a negative height get a minimum width from their width value. Styles
        // with a height of 0 get no minimum width and are sized by BadgeType.measure.
        if (daMoBadgeBackgroundStyle.height < 0) {
            setMinWidth(dpToPx(daMoBadgeBackgroundStyle.width, context))
        }
        requestLayout()
    }
}
