/*
 * Turns a checkbox into a left compound drawable that swaps between three looks: a tinted icon
 * when checked and enabled, a background resource when enabled and unchecked, and a disabled look
 * for every other state. The constructor only reads the shape, size and disabled-style attributes.
 * The StateListDrawable is first built in onFinishInflate, so an instance created in code has no
 * box until one of the two setters runs. The platform button drawable is suppressed by the
 * setButtonDrawable override.
 */
package com.privinia.client.zdamo.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox
import com.privinia.client.zdamo.icon.base.IconDrawable
import ui.style.CheckBoxStyle
import ui.style.CheckBoxUnableStyle
import com.privinia.client.zdamo.R
import common.util.DensityUtil.dpToPx
import common.util.DensityUtil.parseColor

/**
 * CheckBox-IconFont
 */
class DaMoCheckBox : AppCompatCheckBox {
    private var checkBoxSize = 0
    private lateinit var unableStyle: CheckBoxUnableStyle
    private lateinit var style: CheckBoxStyle

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        gravity = Gravity.CENTER
        isClickable = true

        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoCheckBox)
        // Missing attributes fall back to index 0 of each enum and to a 19dp size. Out-of-range
        // values make the values() lookups throw.
        val shapeStyle = ta.getInt(R.styleable.DaMoCheckBox_checkboxShapeStyle, 0)
        checkBoxSize = ta.getDimensionPixelSize(
            R.styleable.DaMoCheckBox_checkboxSize, dpToPx(19, context)
        )
        val unableShapeStyle = ta.getInt(R.styleable.DaMoCheckBox_checkboxUnableShapeStyle, 0)
        unableStyle = CheckBoxUnableStyle.values()[unableShapeStyle]
        style = CheckBoxStyle.values()[shapeStyle]
        ta.recycle()
    }

    /**
     * Builds a new drawable on every read. The grey or white variant is chosen by whether the
     * style's enum name contains "rect", ignoring case. Any disabled style other than the three
     * tested here yields null.
     */
    private val unableDrawable: Drawable?
        @SuppressLint("UseCompatLoadingForDrawables")
        private get() {
            if (unableStyle == CheckBoxUnableStyle.DaMoCheckBoxUnableStyleRed) {
                val unableIcon = if (style.name.contains("rect", true)) {
                    CheckBoxStyle.DaMoCheckBoxStyleRectGrey
                } else {
                    CheckBoxStyle.DaMoCheckBoxStyleCircleGrey
                }
                return IconDrawable(context, unableIcon.icon).apply {
                    setSize(checkBoxSize)
                    colors = intArrayOf(parseColor("#4dff724b"), parseColor("#4de62828"))
                    invalidateSelf()
                }
            } else if (unableStyle == CheckBoxUnableStyle.DaMoCheckBoxUnableStyleGrey) {
                val unableIcon =
                    if (style.name.contains("rect", true)) R.drawable.bg_checkbox_rect_grey_unable
                    else R.drawable.bg_checkbox_circle_grey_unable
                return resources.getDrawable(unableIcon)
            } else if (unableStyle == CheckBoxUnableStyle.DaMoCheckBoxUnableStyleWhite) {
                val unableIcon =
                    if (style.name.contains("rect", true)) R.drawable.bg_checkbox_rect_unable
                    else R.drawable.bg_checkbox_circle_unable
                return resources.getDrawable(unableIcon)
            }
            return null
        }

    /**
     * StateListDrawable returns the first entry whose state set matches. The entries are ordered
     * from most to least specific: checked and enabled, then enabled, and last the empty set,
     * which matches anything and so covers disabled states. setCompoundDrawables needs explicit
     * bounds, so the size is applied to the list before it is attached.
     */
    private fun updateCompoundDrawables() {
        val stateListDrawable = StateListDrawable()
        val checkedStates =  intArrayOf(
            android.R.attr.state_checked, android.R.attr.state_enabled
        )
        val checkedDrawable = IconDrawable(context, style.icon).apply {
            setSize(checkBoxSize)
            colors = intArrayOf(parseColor("#ff724b"), parseColor("#e62828"))
            invalidateSelf()
        }
        stateListDrawable.addState(checkedStates, checkedDrawable)
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_enabled),
            resources.getDrawable(style.backgroundRes)
        )
        stateListDrawable.addState(intArrayOf(), unableDrawable)
        stateListDrawable.setBounds(0, 0, checkBoxSize, checkBoxSize)
        setCompoundDrawables(stateListDrawable, null, null, null)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateCompoundDrawables()
    }

    /**
     * Ignores the argument and always clears the button, including when the superclass constructor
     * sets its default. Only the compound drawable is then shown.
     */
    override fun setButtonDrawable(drawable: Drawable?) {
        super.setButtonDrawable(null)
    }

    /**
     * Each setter rebuilds every state drawable at once, so changing the style after inflation
     * takes effect immediately.
     */
    fun setCheckBoxStyle(daMoCheckBoxStyle: CheckBoxStyle) {
        style = daMoCheckBoxStyle
        updateCompoundDrawables()
    }

    fun setCheckBoxUnableStyle(daMoCheckBoxUnableStyle: CheckBoxUnableStyle) {
        unableStyle = daMoCheckBoxUnableStyle
        updateCompoundDrawables()
    }
}
