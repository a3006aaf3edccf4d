/*
 * Handles pull-to-refresh by setting the fragment's offset to 0 and reloading from it. Under the
 * draft filter this reads the local drafts again; otherwise the first server page replaces the
 * list.
 */
package app.bask.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * RefreshListener：刷新调度器，下拉复位首页。
 */
public class RefreshListener implements OnRefreshListener {
    public final MyBaskFragment fragment;

    public RefreshListener(MyBaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        MyBaskFragment.setOffset(fragment, 0);
        MyBaskFragment.reloadPage(fragment, MyBaskFragment.getOffset(fragment));
    }
}
