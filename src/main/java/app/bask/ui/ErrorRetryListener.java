package app.bask.ui;

import ui.style.ErrorPageType;
import ui.style.StyleCallback;

/**
 * ErrorRetryListener：错误页按钮回调。
 */
public class ErrorRetryListener implements StyleCallback {
    /**
     * Keeps the fragment the error page button acts on.
     */
    public final MyBaskFragment fragment;

    public ErrorRetryListener(MyBaskFragment fragment) {
        this.fragment = fragment;
    }


    /** The error page's button loads the list again from its first page. */
    @Override
    public void onError(ErrorPageType type) {
        MyBaskFragment.setOffset(fragment, 0);
        MyBaskFragment.reloadPage(fragment, 0);
    }
}
