package app.bask.ui;

import g.k.a.a.a.a.f_2;
import g.k.a.a.a.c.e_2;

/**
 * LoadMoreListener：加载更多调度器，触底续页。
 */
public class LoadMoreListener implements e_2 {
    public final MyBaskFragment fragment;

    public LoadMoreListener(MyBaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f_2 refreshLayout) {
        // Advances by the fixed page size of 30, so offsets run 0, 30, 60.
        int current = MyBaskFragment.getOffset(fragment);
        current += 30;
        // The offset is stored before loading so a later page step starts from it.
        MyBaskFragment.setOffset(fragment, current);
        MyBaskFragment.reloadPage(fragment, current);
    }
}
