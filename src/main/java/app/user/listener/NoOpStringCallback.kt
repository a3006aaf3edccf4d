package app.user.listener

import app.bask.imagevideo.StringListener

/**
 * Does nothing with the received value.
 */
object NoOpStringCallback : StringListener {
    override fun onValue(value: String) {}

}
