/*
 * Handles a failed tag feed request the same way the feed consumer handles an unsuccessful
 * response. The difference is that later pages show a fixed network-error toast rather than a
 * message from the server.
 */
package app.community.detail.util

import android.view.View
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import app.util.ToastUtils
import ui.style.ErrorPageType
import io.reactivex.functions.Consumer

class TagFeedErrorConsumer(private val activity: TagDetailActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.dismissProgress()
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore()

        if (activity.page == 1) {
            activity.errorPage.applyBackgroundStyle(ErrorPageType.ErrorPageNetworkWithoutButton, false)
            activity.errorPage.visibility = View.VISIBLE
            activity.recyclerView.visibility = View.GONE
        } else {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error))
        }
        // Only pages above 1 are stepped back, so the counter stays at 1 or higher and a later
        // load-more retries the failed page.
        if (activity.page > 1) {
            activity.page--
        }
    }
}
