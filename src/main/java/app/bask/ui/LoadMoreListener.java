package app.bask.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * LoadMoreListener：加载更多调度器，触底续页。
 */
public class LoadMoreListener implements OnLoadMoreListener {
    public final MyBaskFragment fragment;

    public LoadMoreListener(MyBaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances by the fixed page size of 30, so offsets run 0, 30, 60.
        int current = MyBaskFragment.getOffset(fragment);
        current += 30;
        // The offset is stored before loading so a later page step starts from it; a failed
        // page steps it back.
        MyBaskFragment.setOffset(fragment, current);
        MyBaskFragment.reloadPage(fragment, current);
    }
}
