/*
 * Applies one tag feed response to the detail screen. It first stops the progress dialog and both
 * refresh indicators. Then it uses the activity's current page to choose between replacing the
 * list (page 1) and appending to it (later pages). On failure it shows an error and moves the page
 * counter back.
 */
package app.community.detail.util

import android.view.View
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.bean.TagFeedBean
import share.sheet.ui.AlertHelper
import ui.style.ErrorPageType
import app.util.ToastUtils
import io.reactivex.functions.Consumer

class TagFeedConsumer(private val activity: TagDetailActivity) : Consumer<TagFeedBean> {
    override fun accept(feedBean: TagFeedBean) {
        // Every response, successful or not, runs these three calls, so no loading indicator is
        // left running afterwards.
        activity.dismissProgress()
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore()
        if (feedBean.isSuccess) {
            // Page 1 comes from a first load, a filter change or a pull-down, so its items replace
            // whatever the adapter held; an empty page 1 shows the empty-state page instead of the
            // list.
            if (activity.page == 1) {
                if (feedBean.data != null && feedBean.data.isNotEmpty()) {
                    activity.errorPage.visibility = View.GONE
                    activity.recyclerView.visibility = View.VISIBLE
                    activity.adapter.setItems(feedBean.data)
                } else {
                    activity.errorPage.applyBackgroundStyle(ErrorPageType.ErrorEmpty, false)
                    activity.errorPage.visibility = View.VISIBLE
                    activity.recyclerView.visibility = View.GONE
                }
            } else {
                if (feedBean.data != null && feedBean.data.isNotEmpty()) {
                    activity.adapter.addItems(feedBean.data)
                } else {
                    // A successful but empty later page means the feed has ended, so the refresh
                    // layout is told there is no more data to load.
                    activity.refreshLayout.setNoMoreData(true)
                    AlertHelper.showMessage(activity, activity.getString(R.string.no_more), 14f)
                }
            }
        } else {
            if (activity.page == 1) {
                activity.errorPage.applyBackgroundStyle(ErrorPageType.ErrorPageNetworkWithoutButton, false)
                activity.errorPage.visibility = View.VISIBLE
                activity.recyclerView.visibility = View.GONE
            } else {
                ToastUtils.showWarningToast(activity, feedBean.error_msg)
            }
            // Stepping back lets the next load-more request the same page again. If page 3 fails,
            // page becomes 2, and the load-more handler's increment asks for 3 once more. Page 1
            // is never decremented.
            if (activity.page > 1) {
                activity.page--
            }
        }
    }
}
