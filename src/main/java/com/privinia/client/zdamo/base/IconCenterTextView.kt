package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet

/**
 * A DaMoTextView whose text and side icons stay centred together: after each layout adaptPadding
 * may set equal left and right padding, never below minPaddingHorizontal.
 */
open class IconCenterTextView : DaMoTextView {
    /**
     * The lower bound for the padding adaptPadding sets; 0 gives no bound.
     */
    var minPaddingHorizontal = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The size of the icons (the inherited iconSize); the current ones are rebuilt at it. */
    @JvmName("applyIconSize")
    fun setIconSize(size: Int) {
        // Set before setIcons, so the current icons are rebuilt at the new size.
        iconSize = size
        setIcons(iconLeft, iconTop, iconRight, iconBottom)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only on a change of bounds. A padding change from adaptPadding lays the view out again
        // at the same bounds and so does not call it again.
        if (changed) {
            adaptPadding()
        }
    }

    /**
     * Does nothing here; subclasses put the centring in it.
     */
    open fun adaptPadding() {
    }
}
