/*
 * Listener that ignores the value it receives, used for the bind dialog's cancel button.
 */
package app.user.listener

import app.bask.imagevideo.StringListener

object CancelCallback : StringListener {
       override fun onValue(value: String) {}
}
