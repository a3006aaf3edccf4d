/*
 * Pull-to-refresh handler: resets the user home feed to page 1 and reloads it, whatever page was
 * loaded before.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class UserHomeLoadMoreListener(val activity: UserHomeActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        activity.loadFeed(activity.page)
    }
}
