/*
 * When the popup closes, resets the activity's triangle icon to its down-pointing glyph, using the
 * fixed color value passed here.
 */
package app.community.detail.util

import android.widget.PopupWindow
import app.icon.font.IconSymbol as IconGlyph
import com.privinia.client.android.community.detail.TagDetailActivity

class TagPopupDismissListener(private val activity: TagDetailActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.ivTriangle.setIcon(IconGlyph.IconTriangleDownFill, 10066329)
    }
}
