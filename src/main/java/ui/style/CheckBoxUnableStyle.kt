package ui.style

/**
 * 选择框 不可点击样式
 */
enum class CheckBoxUnableStyle constructor() {

    /**
     * 不可点击灰色
     */
    DaMoCheckBoxUnableStyleGrey,
    /**
     * 不可点击白色
     */
    DaMoCheckBoxUnableStyleWhite,
    /**
     * 不可点击红色
     */
    DaMoCheckBoxUnableStyleRed
}
