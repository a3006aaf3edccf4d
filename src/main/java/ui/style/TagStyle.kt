package ui.style

import android.graphics.drawable.GradientDrawable
import com.privinia.client.zdamo.R

/**
 * 基础标签
 * @param height 标签高度
 * @param paddingH 横向左右间距
 * @param cornerRadius 统一圆角
 * @param cornerRadii 单独设置每个角圆角
 * @param gradientColors 渐变色
 * @param strokeWidth 描边宽度
 * @param strokeColor 描边颜色
 * @param backgroundColor 标签背景色
 * @param textSize 标签字号大小
 * @param textColor 标签字号颜色
 * @param label 标签类型名称（不保存）
 */
enum class TagStyle(val width: Int, val height: Int, val cornerRadius: Int,
                    val textColor: Int, val textSize: Float, val paddingH: Float = 0F,
                    val cornerRadii: FloatArray? = null, val gradientColors: IntArray? = null,
                    val gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR,
                    val strokeWidth: Int = 0, val strokeColor: Int = 0, val backgroundColor: Int = 0,
                    label: String = "" ) {
    //region 角标
    /**
     * 角标 类型：红色标签
     */
    TagSuperscriptRed(15, 7, 7, R.color.textColorFFFFFF, 11F,
        cornerRadii = floatArrayOf(3F, 3F, 0F, 0F, 3F, 3F, 0F, 0F), backgroundColor = R.color.tagColorCCE62828, label = "类型角标"),
    /**
     * 角标 类型：蓝色标签
     */
    TagSuperscriptBlue(15, 7, 7, R.color.textColorFFFFFF, 11F,
        cornerRadii = floatArrayOf(3F, 3F, 0F, 0F, 3F, 3F, 0F, 0F), backgroundColor = R.color.tagColorCC2B6EC8, label = "类型角标"),
    /**
     * 角标 类型：黄色标签
     */
    TagSuperscriptYellow(15, 7, 7, R.color.textColorFFFFFF, 11F,
        cornerRadii = floatArrayOf(3F, 3F, 0F, 0F, 3F, 3F, 0F, 0F), backgroundColor = R.color.tagColorCCFAC661, label = "类型角标"),
    /**
     * 角标 类型：橙色标签
     */
    TagSuperscriptOrange(15, 7, 7, R.color.textColorFFFFFF, 11F,
        cornerRadii = floatArrayOf(3F, 3F, 0F, 0F, 3F, 3F, 0F, 0F), backgroundColor = R.color.tagColorCCF76525, label = "类型角标"),
    //endregion

    //region 特殊
    /**
     * 特殊 标签 类型： 红色
     */
    TagSpecialRed(15, 3, 3, R.color.textColorFFFFFF, 11F,
        cornerRadii = floatArrayOf(3F, 3F, 0F, 0F, 3F, 3F, 0F, 0F), gradientColors = intArrayOf(R.color.brandColorFF724B, R.color.brandColorE62828), label = "异形标签"),
    /**
     * 特殊 标签 类型： VIP的颜色
     */
    TagSpecialVip(15, 3, 3, R.color.colorFFDFCB, 11F,
        cornerRadii = floatArrayOf(3F, 3F, 0F, 0F, 3F, 3F, 0F, 0F), gradientColors = intArrayOf(R.color.color5E606E, R.color.color323846), label = "异形标签"),
    //endregion

    //region 常规
    /**
     * 常规 标签 第一级
     */
    TagNormalFirstLevel(15, 3, 3, R.color.textColorE62828, 11F,
        paddingH = 3F, backgroundColor = R.color.brandColorFFEDEB, label = "常规标签"),
    /**
     * 常规 标签 第二级
     */
    TagNormalSecondLevel(15, 3, 3, R.color.textColor666666, 11F,
        paddingH = 3F, backgroundColor = R.color.backgroundColorF5F5F5, label = "常规标签"),
    /**
     * 常规 标签 灰色背景-红色字
     */
    TagNormalGreyRed(15, 3, 3, R.color.textColorE62828, 11F,
        paddingH = 3F, backgroundColor = R.color.backgroundColorF5F5F5, label = "常规标签"),
    /**
     * 常规 标签 灰色背景-灰色字
     */
    TagNormalGreyGrey(15, 3, 3, R.color.textColor999999, 11F,
        paddingH = 3F, backgroundColor = R.color.backgroundColorF5F5F5, label = "常规标签"),
    /**
     * 常规 标签 白色背景-灰色字
     */
    TagNormalWhiteGrey(15, 3, 3, R.color.textColor999999, 11F,
        paddingH = 3F, backgroundColor = R.color.backgroundColorFFFFFF, label = "常规标签"),
    /**
     * 常规 标签 灰色标签-蓝色字
     */
    TagNormalGreyBlue(15, 3, 3, R.color.color007EFF, 11F,
        paddingH = 3F, backgroundColor = R.color.colorE6F2FE, label = "常规标签"),
    //endregion

    //region 蒙层
    /**
     * 蒙层 标签 广告
     */
    TagMaskGuangGao(15, 3, 3, R.color.textColorFFFFFF, 11F,
        paddingH = 3F, backgroundColor = R.color.color33000000, label = "蒙层标签"),
    /**
     * 蒙层 标签 众测
     */
    TagMaskZhongCe(15, 3, 3, R.color.textColorFFFFFF, 11F,
        paddingH = 3F, backgroundColor = R.color.color4D000000, label = "蒙层标签"),
    /**
     * 蒙层 标签 置顶
     */
    TagMaskZhiDing(15, 3, 3, R.color.textColorFFFFFF, 11F,
        paddingH = 3F, backgroundColor = R.color.tagColorCCE62828, label = "蒙层标签"),
    //endregion

    //region 描边
    /**
     * 描边标签 宽度2
     */
    TagStroke(15, 3, 3, R.color.textColorE62828, 11F,
         paddingH = 3F, strokeWidth = 2, strokeColor = R.color.brandColorE62828, label = "描边标签"),
    //endregion

    //region 图标标签
    /**
     * 图标标签
     */
    TagWithIcon(30, 9, 12, R.color.textColor333333, 14F,
        paddingH = 6F, backgroundColor = R.color.backgroundColorF5F5F5, label = "图标标签"),
    /**
     * cornerRadii holds eight values, an x and y radius per corner in the order
     * GradientDrawable.setCornerRadii expects: top-left, top-right, bottom-right, bottom-left. The
     * shared array 3,3,0,0,3,3,0,0 rounds only top-left and bottom-right by 3, so corners on the
     * other diagonal stay square. gradientColors and backgroundColor hold color resource ids, not
     * ARGB values, so they must be resolved through a Context before use. label is a plain
     * constructor parameter, not a property, so it is dropped after construction and no instance
     * can read it back. strokeWidth 0 means no stroke, and only TagStroke sets one, of width 2.
     * The arrays are shared per entry, so changing one at runtime alters that style everywhere it
     * is used.
     */
    ;

}
