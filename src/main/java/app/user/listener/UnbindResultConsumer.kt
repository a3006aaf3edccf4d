/*
 * Handles the server response to an unbind request: hides the loading overlay, then shows a
 * success or server-message toast and reloads bind status, or shows a network error toast without
 * reloading when the response is null.
 */
package app.user.listener

import android.view.View
import app.util.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.core.compat.common.bean.BaseBean

class UnbindResultConsumer<T>(val activity: AccountAndSecurityActivity) : io.reactivex.functions.Consumer<T> {
        override fun accept(o: T) {
            // Any value other than a BaseBean or null makes this cast throw.
            val baseBean = o as BaseBean?
            activity.getLoadingContainer().visibility = View.GONE
            if (baseBean != null) {
                if (baseBean.isSuccess) {
                    ToastUtils.showDefaultToast(activity, "解除绑定成功")
                    activity.loadBindStatus()
                } else {
                    ToastUtils.showWarningToast(activity, baseBean.error_msg)
                    activity.loadBindStatus()
                }
            } else {
                ToastUtils.showWarningToast(activity, activity.getText(R.string.toast_network_error).toString())
            }

        }
    }
