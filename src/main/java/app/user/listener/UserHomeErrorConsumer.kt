/*
 * Handles a failed user home feed request. It ends the progress dialog and both refresh
 * indicators. It shows the network error page for page 1 or a network-error toast for later pages,
 * then steps the activity's page back if it is above 1.
 */
package app.user.listener

import android.view.View
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.UserHomeActivity
import app.util.ToastUtils
import ui.style.ErrorPageType
import io.reactivex.functions.Consumer

class UserHomeErrorConsumer(private val activity: UserHomeActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.dismissProgress()
        activity.refresh.finishRefresh()
        activity.refresh.finishLoadMore()
        if (activity.page == 1) {
            activity.errorPage.applyBackgroundStyle(ErrorPageType.ErrorPageNetworkWithoutButton, false)
            activity.errorPage.visibility = View.VISIBLE
            activity.recyclerView.visibility = View.GONE
        } else {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error))
        }
        if (activity.page > 1) {
            activity.page--
        }
    }

}
