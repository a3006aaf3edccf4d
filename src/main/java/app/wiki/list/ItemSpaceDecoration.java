/*
 * Sets spacing around each item in the wiki list, choosing the side insets from the type of layout
 * manager the RecyclerView has at the time, so spacing follows layout switches. Every item gets a
 * top gap, and only the adapter's last position also gets a bottom gap.
 */
package app.wiki.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.account.UserAccount;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    public final RecyclerView.Adapter<?> adapter;

    public ItemSpaceDecoration(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        outRect.set(0, 0, 0, 0);

        RecyclerView.LayoutManager layoutManager;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = new LinearLayoutManager(view.getContext());
            // Negative side insets in list mode let each item reach past its slot on both sides
            // instead of being indented.
            outRect.left = UserAccount.dpToPx(view.getResources(), -7);
            outRect.right = UserAccount.dpToPx(view.getResources(), -7);

        } else {
            // A null layout manager fails the instanceof check and lands here, so the early return
            // below leaves only these side insets set.
            layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            outRect.left = UserAccount.dpToPx(view.getResources(), 5);
            outRect.right = UserAccount.dpToPx(view.getResources(), 5);
        }
        if (layoutManager == null) {
            return;
        }

        outRect.top = UserAccount.dpToPx(view.getResources(), 10);
        // extra bottom space after the last item
        if (adapter != null && layoutManager.getPosition(view) == adapter.getItemCount() - 1) {
            outRect.bottom = UserAccount.dpToPx(view.getResources(), 12);
        }
    }

}
