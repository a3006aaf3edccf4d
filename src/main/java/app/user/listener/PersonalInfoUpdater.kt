/*
 * Runnable that calls updateUserInfo on the given personal info screen each time it runs.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity

class PersonalInfoUpdater(private val activity: PersonalInfoSettingActivity) : Runnable {
    override fun run() {
        activity.updateUserInfo()
    }
}
