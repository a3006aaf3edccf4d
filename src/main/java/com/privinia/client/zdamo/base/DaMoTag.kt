/*
 * Single-line, ellipsized text tag whose look comes wholly from a TagStyle: background shape, text
 * colour and size, horizontal padding and a fixed height. The style is picked from the
 * tagBackgroundStyle attribute at construction. It can be replaced with setBackgroundWithEnum,
 * which stores it for onMeasure.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.privinia.client.zdamo.R
import ui.style.TagStyle
import common.util.DensityUtil

class DaMoTag : DaMoTextView {

    private var backgroundStyle: TagStyle? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        compoundDrawablePadding = DensityUtil.dpToPx(3, context)
        gravity = Gravity.CENTER_VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DaMoTag)

        // The value is used as an index into TagStyle.values(), so it must be a valid ordinal. The
        // default 0 picks the first constant.
        val backgroundStyle = typedArray.getInt(R.styleable.DaMoTag_tagBackgroundStyle, 0)

        typedArray.recycle()

        this.setBackgroundWithEnum(TagStyle.values()[backgroundStyle])
        // Set before onFinishInflate, so icons from XML are drawn at 18dp, overriding any iconSize
        // attribute.
        iconSize = DensityUtil.dpToPx(18, context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced by the style's exact height in dp. The width spec
        // passes through unchanged.
        val actualHeight = backgroundStyle!!.height
        val actualHeightSpec = View.MeasureSpec.makeMeasureSpec(
            DensityUtil.dpToPx(actualHeight, context),
            View.MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, actualHeightSpec)
    }

    fun setBackgroundWithEnum(daMoTagBackgroundStyle: TagStyle) {
        // Reapplying the current style does nothing.
        if(daMoTagBackgroundStyle == backgroundStyle) return

        val radius = daMoTagBackgroundStyle.cornerRadius.toFloat()
        val cornerRadii = daMoTagBackgroundStyle.cornerRadii
        val gradientColors = DensityUtil.resolveColors(daMoTagBackgroundStyle.gradientColors, context)
        val gradientOrientation = daMoTagBackgroundStyle.gradientOrientation
        val strokeWidth = daMoTagBackgroundStyle.strokeWidth
        val strokeColor = DensityUtil.resolveColor(daMoTagBackgroundStyle.strokeColor, context)
        val backgroundColor = DensityUtil.resolveColor(daMoTagBackgroundStyle.backgroundColor, context)
        this.setBackgroundShape(
            radius,
            cornerRadii,
            gradientColors,
            gradientOrientation,
            strokeWidth,
            strokeColor,
            backgroundColor
        )
        val textColor = DensityUtil.resolveColor(daMoTagBackgroundStyle.textColor, context)
        setTextColor(textColor)
        // Goes through DaMoTextView.setTextSize, which also resets top and bottom padding from the
        // spacing table. The setPadding below keeps those values and changes only left and right.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, daMoTagBackgroundStyle.textSize)
        // paddingH is truncated to whole dp before conversion, so 4.5 becomes 4dp.
        setPadding(
            DensityUtil.dpToPx(daMoTagBackgroundStyle.paddingH.toInt(), context),
            paddingTop,
            DensityUtil.dpToPx(daMoTagBackgroundStyle.paddingH.toInt(), context),
            paddingBottom
        )
        backgroundStyle = daMoTagBackgroundStyle

        // Needed because the new style may have a different height, which onMeasure reads from
        // backgroundStyle.
        requestLayout()
    }
}
