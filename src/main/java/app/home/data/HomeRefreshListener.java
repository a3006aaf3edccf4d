/*
 * Handles load-more by asking the fragment's view model for the next page in append mode. It then
 * stores the fragment's selected filter without starting a reload. The request is built before
 * that filter is stored, so the new filter takes effect from the next request.
 */
package app.home.data;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class HomeRefreshListener implements OnLoadMoreListener {

    public final HomeTabFragment fragment;

    public HomeRefreshListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        HomeTabFragment.getViewModel(fragment).loadPage(false);
        HomeTabFragment.getViewModel(fragment).applyFilter(HomeTabFragment.getSelectedFilter(fragment), false);
    }
}
