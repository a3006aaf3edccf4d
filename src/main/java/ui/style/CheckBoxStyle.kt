package ui.style

import app.icon.font.IconSymbol as IconGlyph
import app.icon.font.IconSymbol
import com.privinia.client.zdamo.R

/**
 * 选择框 判断按钮选中样式
 * @param icon 图标
 * @param backgroundRes 背景
 */
enum class CheckBoxStyle(val icon: IconSymbol, val backgroundRes: Int,) {

    /**
     * 整体灰色 方形 按钮
     */
    DaMoCheckBoxStyleRectGrey(IconGlyph.IconCheckSquareBoldFill, R.drawable.bg_checkbox_rect_unchecked),
    /**
     * 整体灰色 圆形 按钮
     */
    DaMoCheckBoxStyleCircleGrey(IconGlyph.IconCheckCircleBoldFill, R.drawable.bg_checkbox_circle_unchecked),
    /**
     * 整体白色 方形 按钮
     */
    DaMoCheckBoxStyleRectWhite(IconGlyph.IconCheckSquareBoldFill, R.drawable.bg_checkbox_rect_grey_unchecked),
    /**
     * 整体白色 圆形 按钮
     */
    DaMoCheckBoxStyleCircleWhite(IconGlyph.IconCheckCircleBoldFill, R.drawable.bg_checkbox_circle_grey_unchecked),

}
