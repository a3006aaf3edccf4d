/*
 * Image view that shows a font icon drawable, built from the iconFont and iconColor XML attributes
 * at construction or later through setIcon. setIconColor recolours the IconDrawable already shown
 * instead of creating a new one.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.privinia.client.zdamo.R
import com.privinia.client.zdamo.icon.base.IconDrawable
import app.icon.font.IconSymbol

class DaMoImageView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All constructors lead here. The attributes are read and the array is recycled before any
     * drawable is built. An empty or missing iconFont leaves the image untouched.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DaMoImageView)
        val iconFont = typedArray.getString(R.styleable.DaMoImageView_iconFont)
        val iconColor = typedArray.getColor(R.styleable.DaMoImageView_iconColor, 0)
        typedArray.recycle()
        if (!iconFont.isNullOrEmpty()) {
            val iconDrawable = IconDrawable(context, iconFont)
            // 0 is the attribute default, so a transparent colour counts as unset and the drawable
            // keeps its own colour.
            if(iconColor != 0)
                iconDrawable.setColor(iconColor)
            super.setImageDrawable(iconDrawable)
        }
    }

    fun setIcon(icon: IconSymbol, color: Int?) {
        val iconDrawable = IconDrawable(context, icon)
        color?.let { iconDrawable.setColor(it) }
        super.setImageDrawable(iconDrawable)
    }

    fun setIconColor(color: Int?) {
        val iconDrawable = drawable
        // Does nothing for a null colour, or when the current drawable is not an IconDrawable, for
        // example one set with setImageResource.
        if(color == null || iconDrawable !is IconDrawable) return
        iconDrawable.setColor(color)
    }
}
