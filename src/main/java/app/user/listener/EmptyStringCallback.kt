/*
 * A shared avatar listener object that ignores every value it receives.
 */
package app.user.listener

import app.client.module.user.ui.profile.AvatarUpdateListener

object EmptyStringCallback : AvatarUpdateListener {
    override fun onValue(value: String?) {}
}
