package app.bask.ui;

import g.k.a.a.a.a.f_2;
import g.k.a.a.a.c.g_2;

/**
 * RefreshListener：刷新调度器，下拉复位首页。
 */
public class RefreshListener implements g_2 {
    public final MyBaskFragment fragment;

    public RefreshListener(MyBaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(f_2 refreshLayout) {
        // Resets to the first page; loadPage then treats offset 0 as a replace rather than an
        // append.
        MyBaskFragment.setOffset(fragment, 0);
        MyBaskFragment.reloadPage(fragment, MyBaskFragment.getOffset(fragment));
    }
}
