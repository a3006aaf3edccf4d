/*
 * Spaces the tag feed items. With a vertical LinearLayoutManager, each item gets 12dp left and
 * right margins, and every item except adapter position 0 gets a 9dp gap above it. Any other
 * layout, or no adapter, gets zero offsets.
 */
package app.community.detail.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import device.DeviceInfo

class TagItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        // Cleared first so that each early return below leaves the item with no offsets.
        outRect.set(0, 0, 0, 0)

        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) return

        val adapter = parent.adapter ?: return

        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.right = DeviceInfo.dpToPx(parent.context, 12f)
            outRect.left = DeviceInfo.dpToPx(parent.context, 12f)
            // The first item gets no top gap, so the list starts flush and the gaps fall only
            // between items.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = DeviceInfo.dpToPx(parent.context, 9f)
            }
        }
    }

}
