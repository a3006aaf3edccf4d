/*
 * On confirmation, re-runs the bind with the pending consumer's platform, token and open id and
 * flag 1.
 */
package app.user.listener

import app.bask.imagevideo.StringCallback

class BindConfirmCallback(val params: BindResultConsumer<*>) : StringCallback {
        override fun onResult(result: String) {
            params.activity.bindAccount(params.platform, params.token, params.openId, 1)
        }
    }
