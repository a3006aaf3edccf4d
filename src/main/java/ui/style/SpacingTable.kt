/*
 * Looks up a line spacing from a scale factor and a font size by finding the size's index in
 * sizeSteps and reading the same index from that scale's spacing array.
 */
package ui.style

/**
 * 字号行间距查询表
 *
 */
internal object SpacingTable {
    // sizeList -> [9,10,11,12,13,14,15,16,18,35]
    private val sizeSteps = intArrayOf(9, 10, 11, 12, 13, 14, 15, 16, 18, 35)

    // key: 倍率
    // value: 间距
    private val spacingMap =
        mapOf(
            1.5f to intArrayOf(3, 3, 4, 4, 5, 5, 5, 5, 6, 9),
            1.8f to intArrayOf(5, 9, 10, 11, 12, 12, 13, 14, 16, 24)
        )

    /**
     * 查询字号对应行间距
     */
    fun lookupSpacing(scale: Float, size: Int): Int {
        // Float keys must match exactly, and unknown sizes give 0. For example, 1.8f with size 14
        // gives index 5, which yields 12.
        if (spacingMap.containsKey(scale)){
            val spacings = spacingMap[scale]
            val indexOf = sizeSteps.indexOf(size)
            return if (indexOf > -1 && spacings != null && indexOf <= spacings.size-1){
                spacings[indexOf]
            } else{
                0
            }
        }
        return 0
    }
}
