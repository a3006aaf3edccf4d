/*
 * Single-method callback that is handed a PageStatusLayout.OnButtonClickListener.
 */
package app.feed.holder;

import com.privinia.core.zzpage.PageStatusLayout;

public interface PageStatusCallback {
    void onStatusChanged(PageStatusLayout.OnButtonClickListener onButtonClickListener);
}
