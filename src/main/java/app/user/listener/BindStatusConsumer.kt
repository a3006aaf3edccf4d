/*
 * Updates the WeChat menu subtitle from a bind status response; anything that isn't a successful
 * BindStatusResponse with data leaves the subtitle unchanged.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.client.android.module_user.ui.beans.BindStatusResponse

class BindStatusConsumer<T>(val activity: AccountAndSecurityActivity) : io.reactivex.functions.Consumer<T> {
    override fun accept(o: T) {
        if (o is BindStatusResponse && o.isSuccess && o.data != null) {
            val thirdStatus = o.data!!.third_status
            // A null third_status or weixin value counts as unbound.
            if ("1" == thirdStatus?.weixin) {
                activity.getBindWechatMenu().subTitle = "已绑定"
            } else {
                activity.getBindWechatMenu().subTitle = "未绑定"
            }
        }
    }
}
