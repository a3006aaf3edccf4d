/*
 * Switch with a fixed track and thumb and no background or button drawable, applied the same way
 * by every constructor. Disabling it also puts it in the checked state, while enabling leaves the
 * checked state as it is.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.privinia.client.zdamo.R

class DaMoSwitch : SwitchCompat {
    constructor(context: Context) : super(context) {
        setView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, androidx.appcompat.R.attr.switchStyle) {
        setView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setView()
    }

    private fun setView() {
        background = null
        setTrackResource(R.drawable.bg_switch_track)
        setThumbResource(R.drawable.bg_switch_thumb_on)
    }

    /**
     * Any drawable passed in, including one from XML, is discarded.
     */
    override fun setButtonDrawable(drawable: Drawable?) {
        super.setButtonDrawable(null)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if(!enabled) setChecked(true)
    }
}
