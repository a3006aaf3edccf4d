/*
 * Applies one user home feed response. On success with data, it stores publishTime, then either
 * replaces the list (page 1, or shows the empty state if there are no items) or appends (later
 * pages, or marks no more data if empty). Any other response shows an error and may step the page
 * counter back.
 */
package app.user.listener

import android.view.View
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.privinia.client.android.module_user.ui.beans.UserFeedBean
import app.util.ToastUtils
import share.sheet.ui.AlertHelper
import ui.style.ErrorPageType
import io.reactivex.functions.Consumer

/**
 * page is fixed when the consumer is built, so the replace-or-append choice follows the request's
 * page even if the activity's counter has since changed; the rollback at the end still reads and
 * changes activity.page.
 */
class UserHomeFeedConsumer(
    private val activity: UserHomeActivity, private val page: Int
) : Consumer<UserFeedBean> {

    override fun accept(userFeedBean: UserFeedBean) {
        activity.dismissProgress()
        activity.refresh.finishRefresh()
        activity.refresh.finishLoadMore()
        // A success flag with null data takes the failure branch.
        if (userFeedBean.isSuccess && userFeedBean.data != null) {
            // Taken from every successful response before the page check, so even an empty page
            // updates it.
            activity.publishTime = userFeedBean.data.publishTime
            if (page == 1) {
                if (userFeedBean.data.list != null && userFeedBean.data.list.isNotEmpty()) {
                    activity.errorPage.visibility = View.GONE
                    activity.recyclerView.visibility = View.VISIBLE
                    activity.adapter.setItems(userFeedBean.data.list)
                } else {
                    activity.errorPage.applyBackgroundStyle(ErrorPageType.ErrorEmpty, false)
                    activity.errorPage.visibility = View.VISIBLE
                    activity.recyclerView.visibility = View.GONE
                }
            } else {
                if (userFeedBean.data.list != null && userFeedBean.data.list.isNotEmpty()) {
                    activity.adapter.addItems(userFeedBean.data.list)
                } else {
                    AlertHelper.showMessage(activity, activity.getString(R.string.no_more), 14f)
                    activity.refresh.setNoMoreData(true)
                }
            }
        } else {
            if (page == 1) {
                activity.errorPage.applyBackgroundStyle(ErrorPageType.ErrorPageNetworkWithoutButton, false)
                activity.errorPage.visibility = View.VISIBLE
                activity.recyclerView.visibility = View.GONE
            } else {
                ToastUtils.showWarningToast(activity, userFeedBean.error_msg)
            }
            // Only a counter above 1 is decremented, so it never drops below 1 here.
            if (activity.page > 1) {
                activity.page--
            }
        }
    }
}
