/*
 * Runs on demand to make the account and security screen refresh its password subtitle.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class AccountRefreshRunnable(val activity: AccountAndSecurityActivity) : Runnable {
   override fun run()  {
        activity.updatePasswordSubtitle()
    }
}
