/*
 * Load-more handler: advances the shared user home page counter and loads that page, e.g. page 3
 * becomes 4.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class UserHomeRefreshListener(val activity: UserHomeActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.page += 1
        activity.loadFeed(activity.page)
    }
}
