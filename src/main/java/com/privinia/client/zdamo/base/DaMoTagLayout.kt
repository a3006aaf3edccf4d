/*
 * Horizontal row that places visible children left to right on one line at the top padding. They
 * are separated by itemSpacing (6dp by default) plus their start and end margins. A child whose
 * right edge plus margins would pass the view's full width is not laid out; right padding is not
 * subtracted. Later, narrower children can still fill the space left over.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import common.util.DensityUtil
import androidx.core.view.MarginLayoutParamsCompat as MarginUtil

class DaMoTagLayout : LinearLayout {
    var itemSpacing = 0
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        itemSpacing = DensityUtil.dpToPx(6, context)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if(childCount == 0) return
        var childLeft = paddingLeft

        for(i in 0 until childCount) {
            val child = getChildAt(i)
            if(child.visibility != View.GONE) {
                // 子view的margin
                var childMarginLeft = 0
                var childMarginRight = 0
                val layoutParams = child.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    childMarginLeft = MarginUtil.getMarginStart(layoutParams)
                    childMarginRight = MarginUtil.getMarginEnd(layoutParams)
                }

                // Example with width 300, no padding and 18px spacing: children of 100, 150 and
                // 40px land at 0-100 and 118-268. The third is skipped because 286+40 = 326
                // exceeds 300.
                val childWidthWithMargin = child.measuredWidth + childLeft + childMarginLeft + childMarginRight
                if(childWidthWithMargin <= width) {
                    // Every child is top-aligned, and vertical margins and gravity are ignored.
                    val childTop = paddingTop
                    child.layout(
                        childLeft + childMarginLeft,
                        childTop,
                        child.measuredWidth + childLeft + childMarginLeft,
                        childTop + child.measuredHeight
                    )
                    childLeft += child.measuredWidth + childMarginLeft + childMarginRight + itemSpacing
                }
            }
        }
    }

}
