/*
 * A result callback whose handler discards the result string.
 */
package app.user.listener

import app.bask.imagevideo.StringCallback

object AcknowledgeCallback : StringCallback {
       override fun onResult(result: String) {

        }
}
