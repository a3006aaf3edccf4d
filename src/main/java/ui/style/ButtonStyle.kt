package ui.style

import android.graphics.drawable.GradientDrawable
import com.privinia.client.zdamo.R

/**
 * 基础按钮
 * @param label 按钮名称
 * @param textColor 字体颜色
 * @param enabled 是否可点击
 * @param gradientColors 渐变色
 * @param strokeWidth 描边宽度
 * @param strokeColor 描边颜色
 * @param backgroundColor 背景色
 */
enum class ButtonStyle(
    label: String,
    val textColor: Int,
    val gradientColors: IntArray? = null,
    val gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR,
    val strokeWidth: Int = 0,
    val strokeColor: Int = 0,
    val backgroundColor: Int = 0,
    val enabled: Boolean = true) {
    /**
     * 一级按钮
     */
    ButtonFirstLevel("一级按钮",
        textColor = R.color.textColorFFFFFF,
        gradientColors = intArrayOf(R.color.brandColorFF724B, R.color.brandColorE62828)),

    /**
     * 二级按钮
     */
    ButtonSecondLevel("二级按钮",
        textColor = R.color.textColorE62828,
        backgroundColor = R.color.brandColorFFEDEB),

    /**
     * 二级按钮描边
     */
    ButtonSecondLevelStroke("二级按钮描边",
        textColor = R.color.textColorE62828,
        strokeWidth = 2,
        strokeColor = R.color.brandColor1AE62828,
        backgroundColor = R.color.brandColorFFEDEB),

    /**
     * 三级按钮
     */
    ButtonThirdLevel("三级按钮",
        textColor = R.color.textColor333333,
        backgroundColor = R.color.backgroundColorF5F5F5),

    /**
     * 三级按钮描边
     */
    ButtonThirdLevelStroke("三级按钮描边",
        textColor = R.color.textColor333333,
        strokeWidth = 2,
        strokeColor = R.color.textColorCCCCCC,
        backgroundColor = R.color.backgroundColorFFFFFF),

    /**
     * 三级按钮 白底
     */
    ButtonThirdLevelWhite("三级按钮白底",
        textColor = R.color.textColor333333,
        backgroundColor = R.color.backgroundColorFFFFFF),

    /**
     * 四级按钮
     */
    ButtonFourthLevel("四级按钮",
        textColor = R.color.textColor999999,
        backgroundColor = R.color.backgroundColorF5F5F5),

    /**
     * 特殊-未激活按钮
     */
    ButtonSpecialInactivated("特殊未激活按钮",
        textColor = R.color.textColorFFFFFF,
        backgroundColor = R.color.separatorColorDDDDDD,
        enabled = false),
}
