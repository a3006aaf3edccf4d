/*
 * Holds each badge's width, height, background drawable, number color, number size and
 * icon-to-text padding as enum fields, plus a measure hook that takes a width measure spec and
 * returns the one to use. The base measure hands the spec back unchanged, and only BadgeNumber
 * overrides it to force fixed widths for some modes.
 */
package ui.style

import android.content.Context
import android.view.View
import common.util.DensityUtil
import com.privinia.client.zdamo.R

/**
 * 标角标样式属性
 * @param height 标角标长宽
 * @param drawableRes 标角标背景
 * @param textColor 角标数字颜色
 * @param textSize 角标数字大小
 * @param padding 若包含图标，图标和文字的间距
 */
enum class BadgeType(val width: Int, val height: Int, val drawableRes: Int,
                     val textColor: Int = R.color.textColorFFFFFF, val textSize: Float = 10F, val padding: Int = 0,) {

    /**
     * 角标 红点
     */
    BadgeRedDot(7, 7, R.drawable.layout_badge_red_dot, ),
    /**
     * 角标 数字
     */
    BadgeNumber(17, -2, R.drawable.layout_badge_number, textSize = 10F) {
        // Returns an EXACTLY spec from a fixed dp width for modes 2 and 3, and the caller's spec
        // for any other mode.
        override fun measure(context: Context, widthMeasureSpec: Int, mode: Int): Int {
            return when(mode) {
                // Mode 2 pins the width at 22 dp, converted to pixels through DensityUtil with the
                // given context.
                2 -> {
                    val r = DensityUtil.dpToPx(22, context)
                    View.MeasureSpec.makeMeasureSpec(r, View.MeasureSpec.EXACTLY)
                }
                3 -> {
                    val r = DensityUtil.dpToPx(27, context)
                    View.MeasureSpec.makeMeasureSpec(r, View.MeasureSpec.EXACTLY)
                }
                else -> widthMeasureSpec
            }
        }
    },
    /**
     * 角标 文字
     */
    BadgeText(19, -2, R.drawable.bg_badge_text, textSize = 9F),
    /**
     * Tab元素角标 - 特殊选中
     */
    BadgeTabSpecialSelected(17, -2, R.drawable.layout_badge_tab_selected, padding = 4),
    /**
     * Tab元素角标 - 特殊未选中
     */
    BadgeTabSpecialUnSelected(17, -2, R.drawable.layout_badge_tab_unselected, textColor = R.color.textColorE62828, padding = 4)
    /**
     * The semicolon closes the entry list; Kotlin needs it before the enum declares members.
     */
    ;


    /**
     * Default for all entries except BadgeNumber: context and mode are ignored.
     */
    open fun measure(context: Context, widthMeasureSpec: Int, mode: Int): Int {
        return widthMeasureSpec
    }
}
