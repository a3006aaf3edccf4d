/*
 * Handles the server response to a bind request on the account and security screen. The loading
 * overlay is hidden first, then the error code picks one outcome: a confirm dialog whose confirm
 * button re-binds through BindConfirmCallback, an acknowledge-only dialog, a success toast, or a
 * warning toast with the server message. Success and other failures reload the bind status; the
 * dialogs and a null response don't.
 */
package app.user.listener

import android.view.Gravity
import android.view.View
import app.bask.imagevideo.DialogBuilder as MessageDialog
import app.util.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.core.compat.common.bean.BaseBean

/**
 * platform, token and openId are kept only so BindConfirmCallback can repeat the bind.
 */
class BindResultConsumer<T>(val activity: AccountAndSecurityActivity, val platform: String, val token: String, val openId: String) : io.reactivex.functions.Consumer<T> {
    override fun accept(o: T) {
        // A value that is neither a BaseBean nor null makes this cast throw ClassCastException.
        val baseBean = o as BaseBean?
        activity.getLoadingContainer().visibility = View.GONE
        if (baseBean != null) {
            if (baseBean.error_code == 1106010) {
                // account already bound elsewhere: ask whether to bind anyway
                val confirmDialog = MessageDialog(activity)
                confirmDialog.setStyle(1)
                    .setMessage(baseBean.error_msg)
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton("确认", BindConfirmCallback(this))
                    .setNegativeButton("取消", CancelCallback)
                    .create()
                confirmDialog.show()
            } else if (baseBean.error_code == 1106011) {
                // Shows the server message with a single acknowledge button and no way to re-bind.
                val confirmDialog = MessageDialog(activity)
                confirmDialog.setStyle(1)
                    .setMessage(baseBean.error_msg)
                    .setGravity(Gravity.CENTER)
                    .setAcknowledgeButton("我知道了", AcknowledgeCallback)
                    .create()
                confirmDialog.show()
            } else if (baseBean.error_code == 0) {
                ToastUtils.showDefaultToast(activity, "绑定成功")
                activity.loadBindStatus()
            }else{
                ToastUtils.showWarningToast(activity, baseBean.error_msg)
                activity.loadBindStatus()
            }
        } else {
            ToastUtils.showWarningToast(activity, activity.getText(R.string.toast_network_error).toString())
        }

    }
}
