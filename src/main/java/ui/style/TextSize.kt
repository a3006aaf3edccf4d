package ui.style

/**
 * 默认在按钮内的字号样式
 * @param height 按钮高度
 * @param paddingH 左右边距
 * @param spacing 字号下的行间距
 * @param textSize 字号大小
 * @param lineHeight 行高
 */
enum class TextSize(val paddingH: Int, val height: Int, val spacing: Float, val textSize: Float, val  lineHeight: Int,) {
    /**
     * 16号字
     */
    SIZE_16(12, 45, 9F, 16F, 20),
    /**
     * 15号字
     */
    SIZE_15(12, 40, 6F, 15F, 18),
    /**
     * 14号字
     */
    SIZE_14(9, 35, 6F, 14F, 17),
    /**
     * 13号字
     */
    SIZE_13(6, 30, 6F, 13F, 16),
    /**
     * 12号字
     */
    SIZE_12(6, 24, 3F, 12F, 15),
    /**
     * Constructor order is paddingH before height, unlike the KDoc order; SIZE_14 means 9
     * horizontal padding and height 35.
     */
    ;

}
