/*
 * Adds a 10 dp bottom gap under every item of a vertical LinearLayoutManager list except the last.
 * Other layouts and horizontal lists get no offset at all. The constructor ignores its arguments
 * and keeps no state.
 */
package app.bask.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.DeviceInfo;

public class GoodsItemDecoration extends RecyclerView.ItemDecoration {

    public GoodsItemDecoration(
            BaskGoodsAdapter.GoodsCardHolder goodsCardHolder,
            BaskGoodsAdapter baskGoodsAdapter) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams lp = ((RecyclerView.LayoutParams) view.getLayoutParams());
        lp.getViewLayoutPosition();
        // Resets the offsets first, so any case not handled below gets none.
        outRect.set(0, 0, 0, 0);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager && parent.getAdapter() != null) {
            LinearLayoutManager lm = (LinearLayoutManager) manager;
            int orientation = lm.getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // The last item is found by comparing its adapter position with the item count
                // minus one. With 3 items, positions 0 and 1 get the gap and position 2 gets none.
                if (parent.getChildAdapterPosition(view) != (parent.getAdapter().getItemCount() - 1)) {
                    outRect.bottom = DeviceInfo.dpToPx(parent.getContext(), 10f);
                } else {
                    //最后一个item
                    outRect.bottom = 0;
                }
            }
        }
    }
}
