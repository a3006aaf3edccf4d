/*
 * Gives user home list items spacing only when the RecyclerView uses a LinearLayoutManager and has
 * an adapter; otherwise every offset stays zero.
 */
package app.user.listener

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import device.DeviceInfo

// 12dp side margins for vertical lists, plus 12dp above every item after the first
class UserHomeSpacingDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val position = lp.viewLayoutPosition
        // Cleared first so the early returns below leave no offsets.
        outRect.set(0, 0, 0, 0)
        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            return
        }
        val adapter = parent.adapter
        if (adapter == null) {
            return
        }
        val orientation = layoutManager.orientation
        // 1 is LinearLayoutManager.VERTICAL; horizontal lists get no spacing.
        if (orientation == 1) {
            outRect.right = DeviceInfo.dpToPx(parent.context, 12.0f)
            outRect.left = DeviceInfo.dpToPx(parent.context, 12.0f)
            // With three items, the first gets no top gap and the next two each get 12dp, giving
            // 12dp between neighbours; a view without an adapter position also gets the gap.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = DeviceInfo.dpToPx(parent.context, 12.0f)
            }
        }
    }
}
