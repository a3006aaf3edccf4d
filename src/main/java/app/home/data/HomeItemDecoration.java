/*
 * Sets item spacing in dp from each item's adapter position. Positions 0 to 2 get 10 on top and 12
 * on each side. Position 3 gets 10 on top only if its inner row holds more than one child.
 * Positions 5 and 6 get no offset. Every other position gets 10 on top and, in a staggered grid,
 * 12 on the outer side and 5 on the inner side. The last item also gets 12 at the bottom.
 */
package app.home.data;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.account.UserAccount;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    public final RecyclerView.Adapter<?> adapter;

    public HomeItemDecoration(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The Rect is reused between calls, so it is zeroed first. Otherwise values from an
        // earlier item would carry over.
        outRect.set(0, 0, 0, 0);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Without a layout manager there is no position, so the item keeps zero offsets.
        if(lm == null) {
            return;
        }
        int pos = lm.getPosition(view);
        if (pos > 2) {
            if (pos == 3) {
                int count = 2;
                try {
                    // Expects the item view and its first child to be ViewGroups. Otherwise the
                    // cast throws and count stays 2, which gives the 10dp top.
                    count = ((ViewGroup)((ViewGroup) view).getChildAt(0)).getChildCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(count > 1) {
                    outRect.top = UserAccount.dpToPx(view.getResources(), 10);
                } else {
                    outRect.top = 0;
                }
            } else {
                if (pos == 5 || pos == 6) {
                    outRect.top = 0;
                } else {
                    outRect.top = UserAccount.dpToPx(view.getResources(), 10);
                    if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager.LayoutParams par = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        int spanIndex = par.getSpanIndex();
                        // For example, an item at position 8 in span 1 gets left 5dp, right 12dp
                        // and top 10dp. That leaves 12dp at the screen edge and 10dp between the
                        // two columns.
                        if (spanIndex == 0) {
                            outRect.left = UserAccount.dpToPx(view.getResources(), 12);
                            outRect.right = UserAccount.dpToPx(view.getResources(), 5);
                        } else {
                            outRect.left = UserAccount.dpToPx(view.getResources(), 5);
                            outRect.right = UserAccount.dpToPx(view.getResources(), 12);
                        }
                    }
                    // Without an adapter, the last item cannot be detected and gets no bottom gap.
                    if(adapter != null) {
                        if (lm.getPosition(view) == adapter.getItemCount() - 1) {
                            outRect.bottom = UserAccount.dpToPx(view.getResources(), 12);
                        }
                    }
                }
            }
        } else {
            outRect.top = (UserAccount.dpToPx(view.getResources(), 10));
            outRect.right = outRect.left = (UserAccount.dpToPx(view.getResources(), 12));
        }

    }
}
