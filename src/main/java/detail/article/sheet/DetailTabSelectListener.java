/*
 * Scrolls the sheet's list when a tab is chosen and passes the chosen tab's title to the adapter.
 * Indexes 1 and 2 start a smooth scroll through the fragment's layout manager, and index 0 jumps
 * to the top without animation. The adapter's counts and lists are read at click time, so
 * onCreateDialog must already have filled them.
 */
package detail.article.sheet;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class DetailTabSelectListener implements OnTabSelectListener {
    public final DetailBottomSheetFragment fragment;
    public final RecyclerView.SmoothScroller smoothScroller;

    public DetailTabSelectListener(DetailBottomSheetFragment fragment, RecyclerView.SmoothScroller smoothScroller) {
        this.fragment = fragment;
        this.smoothScroller = smoothScroller;
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 1) {
            // target position is derived from the navigation and product item counts
            RecyclerView.SmoothScroller scroller = this.smoothScroller;
            DetailContentAdapter adapter = this.fragment.adapter;
            // With both navigation and products present, it targets the product header; for
            // example, 3 nav rows and 2 products give navCount 4 and target 3. With no products,
            // it targets navList.size(), the row after the last navigation row.
            int targetPosition = (adapter.navList == null || adapter.navList.size() == 0) ? adapter.navCount + adapter.productList.size() : (adapter.productList == null || adapter.productList.size() == 0) ? adapter.navList.size() : adapter.navCount - 1;
            scroller.setTargetPosition(targetPosition);
            this.fragment.layoutManager.startSmoothScroll(this.smoothScroller);
        } else if (position == 2) {
            this.smoothScroller.setTargetPosition(this.fragment.adapter.totalCount - 1);
            this.fragment.layoutManager.startSmoothScroll(this.smoothScroller);
        } else if (position == 0) {
            this.fragment.recyclerView.scrollToPosition(0);
        }
        if (this.fragment.tabEntities != null && position >= 0 && position < this.fragment.tabEntities.size() && this.fragment.tabEntities.get(position) != null) {
            this.fragment.adapter.setTabTitle(((CustomTabEntity) this.fragment.tabEntities.get(position)).getTabTitle());
        }
    }

    @Override
    public void onTabReselect(int position) {
        if (this.fragment.tabEntities != null && position >= 0 && position < this.fragment.tabEntities.size() && this.fragment.tabEntities.get(position) != null) {
            ((CustomTabEntity) this.fragment.tabEntities.get(position)).getTabTitle();
        }
    }
}
