package library.refresh.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.library.ZZRefreshLayout;

import g.k.a.a.a.d.a_2;
import g.k.a.a.a.e.b_2;

/**
 * Reports whether the content can load more.
 */
public class RefreshChildScrollChecker extends a_2 {

    public final ZZRefreshLayout layout;

    public RefreshChildScrollChecker(ZZRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean a(View contentView) {
        // Lists with fewer items than the load-more limit never allow loading more.
        if (contentView instanceof RecyclerView) {
            RecyclerView recyclerView = ( RecyclerView )contentView;
            if (recyclerView.getLayoutManager().k() < ZZRefreshLayout.getLoadMoreCountLimit(layout)) {
                return false;
            }
        } else if (ZZRefreshLayout.getRecyclerView(layout) != null && ZZRefreshLayout.getRecyclerView(layout).getLayoutManager().k() < ZZRefreshLayout.getLoadMoreCountLimit(layout)) {
            // For other content, the layout's own list is checked against the same limit.
            return false;
        }

        a_2 contentChecker = this.b;
        // Defers to a nested checker when set, otherwise to the default check.
        return contentChecker != null ? contentChecker.a(contentView) : b_2.a(contentView, a, c);
    }

}
