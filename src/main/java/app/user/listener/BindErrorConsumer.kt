/*
 * Handles a failed bind request: hides the loading overlay and shows the network error toast,
 * whatever the error value is; bind status isn't reloaded.
 */
package app.user.listener

import android.view.View
import app.util.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class BindErrorConsumer<T>(val activity: AccountAndSecurityActivity) : io.reactivex.functions.Consumer<T> {
    override fun accept(o: T)
    {
            activity.getLoadingContainer().visibility = View.GONE
            ToastUtils.showWarningToast(activity, activity.getText(R.string.toast_network_error).toString())
        }
    }
