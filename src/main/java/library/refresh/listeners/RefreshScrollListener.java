/*
 * Starts loading more early while a RecyclerView scrolls toward its end. On each scroll it reads
 * the item count and the furthest visible position. Once that position is within the layout's
 * preload distance of the end, it flags the layout as loading and pending and calls a load-more
 * listener. Linear and staggered managers are handled in separate branches that check different
 * flags and listeners; other managers are ignored.
 */
package library.refresh.listeners;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privinia.client.android.library.ZZRefreshLayout;

public class RefreshScrollListener extends RecyclerView.OnScrollListener {

    public final ZZRefreshLayout layout;

    public RefreshScrollListener(ZZRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount;
        int lastVisibleItem;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = ( LinearLayoutManager ) recyclerView.getLayoutManager();
            totalItemCount = layoutManager.getItemCount();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // With 50 items, preload 5 and limit 10, this fires once the last visible position
            // reaches 45 while scrolling forward with dy above zero.
            if (!ZZRefreshLayout.isLoadMoreEnabled(layout) && !ZZRefreshLayout.isLoadingMore(layout) && totalItemCount > ZZRefreshLayout.getLoadMoreCountLimit(layout) && lastVisibleItem >= totalItemCount - ZZRefreshLayout.getPreLoadIndex(layout) &&
                    dy > 0 && ZZRefreshLayout.getFooterListener(layout) != null) {
                // The flags are set before the call, and the loading check above keeps later
                // scroll events from firing again until the flag is cleared.
                ZZRefreshLayout.setLoadingMore(layout, true);
                ZZRefreshLayout.setPendingLoadMore(layout, true);
                ZZRefreshLayout.getFinishListener(layout).onLoadMore(layout);
            }

        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // Reads the last visible position of every span.
            int[] lastPositions = new int[(( StaggeredGridLayoutManager ) recyclerView.getLayoutManager()).getSpanCount()];
            StaggeredGridLayoutManager layoutManager = ( StaggeredGridLayoutManager ) recyclerView.getLayoutManager();
            totalItemCount = layoutManager.getItemCount();
            lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);
            // The lowest column decides how close the end is.
            lastVisibleItem = lastPositions[0];
            // Spans reporting [12, 15, 13] give 15.
            for (int position : lastPositions) {
                lastVisibleItem = Math.max(lastVisibleItem, position);
            }

            // In debug mode, logs the inputs to the check below.
            if (ZZRefreshLayout.isDebug(layout)) {
                Log.d("ZZRefreshLayout", "total:" + totalItemCount + "   perIndex:" + ZZRefreshLayout.getPreLoadIndex(layout) + "  lastVisibleItem:" + lastVisibleItem);
            }

            // Uses the same gate as the linear branch, but with this branch's own flag and
            // listener.
            if (!ZZRefreshLayout.isLoadMoreAllowed(layout) && !ZZRefreshLayout.isLoadingMore(layout) && totalItemCount > ZZRefreshLayout.getLoadMoreCountLimit(layout) && lastVisibleItem >= totalItemCount - ZZRefreshLayout.getPreLoadIndex(layout) && dy > 0 && ZZRefreshLayout.getLoadMoreListener(layout) != null) {
                ZZRefreshLayout.setLoadingMore(layout, true);
                ZZRefreshLayout.setPendingLoadMore(layout, true);
                ZZRefreshLayout.getPreLoadListener(layout).onLoadMore(layout);

                if (ZZRefreshLayout.isDebug(layout)) {
                    Log.d("ZZRefreshLayout", "开启预加载");
                }
            }
        }

    }
}
