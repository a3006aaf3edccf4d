/*
 * Text view that adds font icons as compound drawables, a line-height multiplier with matching top
 * and bottom padding, and a helper for shaped gradient backgrounds. Icon names, size, colour and
 * the multiplier come from XML. Icons are attached in onFinishInflate or by setIcons, using the
 * current iconColor and iconSize. onMeasure trims the spacing the multiplier adds below the last
 * visible line, and setTextSize reapplies the multiplier so spacing follows the new size.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.privinia.client.zdamo.R
import com.privinia.client.zdamo.icon.base.IconDrawable
import ui.style.SpacingTable
import common.util.DensityUtil
import kotlin.math.min

open class DaMoTextView : AppCompatTextView {
    /**
     * Read only when icon drawables are created, so a later change shows only after setIcons runs
     * again.
     */
    var iconColor = Color.BLACK
    var iconSize = 0
    private val lastVisibleLineBounds = Rect()
    private val lastMeasuredLineBounds = Rect()
    var iconLeft: String? = null
    var iconRight: String? = null
    var iconTop: String? = null
    var iconBottom: String? = null
    private var lineHeightMult = 0f
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        includeFontPadding = false
        ellipsize = TextUtils.TruncateAt.END

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DaMoTextView)
        iconLeft = typedArray.getString(R.styleable.DaMoTextView_iconLeft)
        iconRight = typedArray.getString(R.styleable.DaMoTextView_iconRight)
        iconTop = typedArray.getString(R.styleable.DaMoTextView_iconTop)
        iconBottom = typedArray.getString(R.styleable.DaMoTextView_iconBottom)
        iconSize = typedArray.getDimension(
            R.styleable.DaMoTextView_iconSize,
            DensityUtil.dpToPxF(20f, context)
        )
            .toInt()
        // Defaults to 0, which is below 1, so no line spacing is added and only the spacing-table
        // padding applies.
        lineHeightMult = typedArray.getFloat(R.styleable.DaMoTextView_lineHeightMult, 0f)
        setLineHeightMult(lineHeightMult)

        // The colour comes from the DaMoImageView attribute set, so both views share the same
        // iconColor attribute.
        val typedArrayForImg = context.obtainStyledAttributes(attrs, R.styleable.DaMoImageView)
        iconColor = typedArrayForImg.getColor(R.styleable.DaMoImageView_iconColor, Color.BLACK)
        typedArrayForImg.recycle()
        typedArray.recycle()
    }

    open fun setIcons(
        left: String?,
        top: String?,
        right: String?,
        bottom: String?
    ) {
        iconLeft = left
        iconRight = right
        iconTop = top
        iconBottom = bottom
        // An empty or null name gives null and leaves that side without a drawable. The relative
        // setter puts left at the start and right at the end, which swap in right-to-left layouts.
        val leftIcon = createIconDrawable(iconLeft)
        val topIcon = createIconDrawable(iconTop)
        val rightIcon = createIconDrawable(iconRight)
        val bottomIcon = createIconDrawable(iconBottom)

        setCompoundDrawablesRelative(
            leftIcon,
            topIcon,
            rightIcon,
            bottomIcon
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setIcons(iconLeft, iconTop, iconRight, iconBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val currentWidth = measuredWidth
        var currentHeight = measuredHeight

        // 查看文本是否超过了maxLines
        var isOverMaxLine = false
        //存在lineHeightMult， 要计算下多出来的高度
        if (lineCount > 1) {
            val lastMeasuredLineIndex = lineCount - 1
            // When lineCount does not exceed maxLines, both indices point at the same line and the
            // bounds difference below is zero.
            val lastVisibleLineIndex: Int = min(maxLines, lineCount) - 1
            if (lastVisibleLineIndex >= 0) {
                val textLayout = getLayout()
                val lastVisibleLineBaseline = getLineBounds(lastVisibleLineIndex, lastVisibleLineBounds)
                getLineBounds(lastMeasuredLineIndex, lastMeasuredLineBounds)
                // True when the text area is exactly as tall as the lines up to the last visible
                // one.
                isOverMaxLine = currentHeight - paddingTop - paddingBottom == textLayout.height - (lastMeasuredLineBounds.bottom - lastVisibleLineBounds.bottom)
                if (isOverMaxLine) {
                    val fontMetrics = textLayout.paint.fontMetricsInt
                    // 在设置maxLines的情况下，由于lineHeightMult的特性，所有lineHeight会有一个base的高度，
                    // 这个高度我们需要去掉，才能正常显示
                    currentHeight -= lastVisibleLineBounds.bottom - (lastVisibleLineBaseline + fontMetrics.descent)
                }
            }
        }

        // 去掉height的间隙
        setMeasuredDimension(currentWidth, currentHeight)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        setLineHeightMult(lineHeightMult)
    }

    fun setLineHeightMult(lineHeightMult: Float) {
        // The extra spacing makes each line textSize times the multiplier tall. 45px text at 1.5
        // targets 67.5px, so with a font line height of 53 the extra is 14.5. Values below 1 keep
        // the multiplier already stored.
        if (lineHeightMult >= 1) {
            this.lineHeightMult = lineHeightMult
            setLineSpacing(textSize * lineHeightMult - paint.getFontMetricsInt(null), 1.0f)
        }

        val screenDensity = context.resources.displayMetrics.density
        // Rounds to whole sp, so 45px at density 3 is 15sp.
        val textSizeSp = (textSize / screenDensity + 0.5f).toInt()
        val padding = SpacingTable.lookupSpacing(this.lineHeightMult, textSizeSp)
        // Either branch leaves top and bottom padding equal to the looked-up value, including 0.
        // The call is skipped only when they already match.
        if (padding != 0 && (padding != getPaddingTop() || padding != getPaddingBottom())) {
            setPadding(paddingLeft, padding, paddingRight, padding)
        } else if (padding == 0) {
            setPadding(paddingLeft, padding, paddingRight, padding)
        }
    }

    fun createIconDrawable(iconName: String?): IconDrawable? {
        var iconDrawable: IconDrawable? = null
        if (!TextUtils.isEmpty(iconName)) {
            iconDrawable = IconDrawable(context, iconName!!)
            iconDrawable.setColor(iconColor)
            iconDrawable.setSize(iconSize)
        }
        return iconDrawable
    }

    fun setBackgroundShape(
        radius: Float = 0f,
        cornerRadii: FloatArray? = null,
        colors: IntArray? = null,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR,
        strokeWidth: Int = 0,
        strokeColor: Int = 0,
        fillColor: Int = 0,
        alpha: Int = 255
    ) {
        val gradientDrawable = GradientDrawable()
        // Radii are given in dp and converted here, while the stroke width is used as pixels as
        // given.
        if (radius > 0) {
            gradientDrawable.cornerRadius = DensityUtil.dpToPxF(radius, context)
        }
        if (cornerRadii != null) {
            val fArr = FloatArray(cornerRadii.size)
            for (i in cornerRadii.indices) {
                fArr[i] = DensityUtil.dpToPxF(cornerRadii[i], context)
            }
            // GradientDrawable expects eight values, an x/y pair per corner, and they take effect
            // over the uniform radius.
            gradientDrawable.cornerRadii = fArr
        }
        gradientDrawable.orientation = orientation
        gradientDrawable.alpha = alpha
        if(colors != null)
            gradientDrawable.colors = colors
        if(fillColor != 0)
            // A solid fill set after the gradient replaces it, so a non-zero fillColor wins over
            // colors. With 0, no fill colour is set.
            gradientDrawable.setColor(fillColor)
        if(strokeWidth > 0 && strokeColor != 0)
            gradientDrawable.setStroke(strokeWidth, strokeColor)
        background = gradientDrawable
    }
}
