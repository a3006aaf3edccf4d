/*
 * Receives the outcome of a social login and, on success, asks the account screen to bind a WeChat
 * account with the chosen identifier and the access token; cancellation and errors leave the
 * screen unchanged.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean
import share.sheet.listener.AuthCallback

class AccountSocialAuthCallback(val activity: AccountAndSecurityActivity) : AuthCallback {
        override fun onSuccess(platform: Int, socialAuthResultBean: SocialAuthResultBean) {
            // platform 1 is WeChat
            val openId = if (1 == platform) {
                socialAuthResultBean.openId
            } else {
                // Any other platform value binds with the union id instead.
                socialAuthResultBean.unionId
            }
            activity.bindAccount("weixin", openId, socialAuthResultBean.accessToken, 0)
        }

        override fun onCancel(platform: Int) {}

        override fun onError(platform: Int) {}
    }
