/*
 * Decides whether the refresh layout may load more. It refuses when the item count is below the
 * load-more limit; otherwise it defers to the wrapped boundary decider or, without one, to
 * SmartUtil.
 */
package library.refresh.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.library.ZZRefreshLayout;

import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public class RefreshChildScrollChecker extends SimpleBoundaryDecider {

    public final ZZRefreshLayout layout;

    public RefreshChildScrollChecker(ZZRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean canLoadMore(View contentView) {
        if (contentView instanceof RecyclerView) {
            RecyclerView recyclerView = ( RecyclerView )contentView;
            // With a limit of 10 and 7 items this returns false; the layout manager must be set,
            // or this line throws.
            if (recyclerView.getLayoutManager().getItemCount() < ZZRefreshLayout.getLoadMoreCountLimit(layout)) {
                return false;
            }
        } else if (ZZRefreshLayout.getRecyclerView(layout) != null && ZZRefreshLayout.getRecyclerView(layout).getLayoutManager().getItemCount() < ZZRefreshLayout.getLoadMoreCountLimit(layout)) {
            return false;
        }

        ScrollBoundaryDecider contentChecker = this.boundary;
        return contentChecker != null ? contentChecker.canLoadMore(contentView) : SmartUtil.canLoadMore(contentView, mActionEvent, mEnableLoadMoreWhenContentNotFull);
    }

}
