package app.user.listener

import app.user.listener.callback.ValueNotifier

/**
 * Shared listener that ignores every value, null included.
 */
object EmptyStringCallback : ValueNotifier.Listener {
    override fun onValue(value: String?) {}
}
