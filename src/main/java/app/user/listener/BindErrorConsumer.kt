package app.user.listener

import android.view.View
import app.util.ToastUtils
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class BindErrorConsumer<T>(val activity: AccountAndSecurityActivity) : j.b.d.c_2<T> {
    override fun accept(o: T)
    {
            activity.loadingContainer.visibility = View.GONE
            ToastUtils.showWarningToast(activity, activity.getText(R.string.toast_network_error).toString())
        }
    }
