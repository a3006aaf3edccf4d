/*
 * Pull-down refresh for the tag feed: it resets the activity to page 1 and reloads, so the feed
 * consumer replaces the list instead of appending.
 */
package app.community.detail.util

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.privinia.client.android.community.detail.TagDetailActivity

class TagLoadMoreListener(private val activity: TagDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        activity.loadFeed(activity.page)
    }
}
