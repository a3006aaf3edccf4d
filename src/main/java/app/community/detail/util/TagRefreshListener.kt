/*
 * Load-more handler for the tag feed: it advances the activity's page and requests it. The failure
 * handlers step the page back, so a retry requests the same page.
 */
package app.community.detail.util

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.privinia.client.android.community.detail.TagDetailActivity

class TagRefreshListener(private val activity: TagDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.page++
        activity.loadFeed(activity.page)
    }
}
