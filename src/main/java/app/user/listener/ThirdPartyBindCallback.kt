/*
 * When a result arrives, asks the account screen to unbind the account named by value; the result
 * string itself is ignored.
 */
package app.user.listener

import app.bask.imagevideo.StringCallback
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class ThirdPartyBindCallback(val activity: AccountAndSecurityActivity, val value: String) : StringCallback {

    override fun onResult(result: String) {
            activity.unbindAccount(value)
        }
    }
