/*
 * Sets horizontal gaps for the tabs in the list header: the first tab gets 12dp on the left, each
 * other tab 8dp, and the last 12dp on the right; a single tab gets 12dp on both sides.
 */
package app.client.community.feature.bask.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.community.bask.BaskListHeadView;

import device.DeviceInfo;

/**
 * Spaces the header's tab row: 8dp between tabs, 12dp at both ends.
 */
public class TabItemDecoration extends RecyclerView.ItemDecoration {
    public final BaskListHeadView headView;

    public TabItemDecoration(BaskListHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = DeviceInfo.dpToPx(headView.getContext(), position == 0 ? 12 : 8);
        // Skipped when no adapter is set, so only the left gap applies.
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = DeviceInfo.dpToPx(headView.getContext(), 12);
        }
    }
}
