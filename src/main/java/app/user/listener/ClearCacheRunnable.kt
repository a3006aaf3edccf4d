/*
 * Runs after the cache is cleared: it empties the cache item's subtitle and shows a short success
 * toast. Any exception thrown during these UI updates is caught and ignored.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.SettingsActivity
import app.util.ToastUtils

class ClearCacheRunnable(private val activity: SettingsActivity) : Runnable {
    override fun run() {
        try {
            activity.clearCacheItem.setSubTitle("")
            ToastUtils.showDefaultToast(activity, "清除成功")
        } catch (e: Exception) {

        }
    }
}
