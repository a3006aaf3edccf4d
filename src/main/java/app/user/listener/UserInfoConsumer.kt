/*
 * Fills the user home header from a user info response. The nickname goes into both the small and
 * large name views, and the avatar value into both avatar images through ImageLoader. An
 * unsuccessful response, or one without data, changes nothing.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.UserHomeActivity
import com.privinia.client.android.module_user.ui.beans.UserInfoBean
import app.image.load.ImageLoader
import io.reactivex.functions.Consumer

class UserInfoConsumer(private val activity: UserHomeActivity) : Consumer<UserInfoBean> {
    override fun accept(userInfoBean: UserInfoBean) {
        if (userInfoBean.isSuccess &&
            userInfoBean.data != null
        ) {
            activity.tvName.text = userInfoBean.data.nickname
            activity.tvBigName.text = userInfoBean.data.nickname
            ImageLoader.load(activity.ivAvatar, userInfoBean.data.avatar)
            ImageLoader.load(activity.ivBigAvatar, userInfoBean.data.avatar)
        }
    }
}
