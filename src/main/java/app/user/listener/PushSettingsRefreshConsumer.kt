/*
 * Handles a refreshed push settings response exactly as the load consumer does. Success with data
 * stores is_push and drives the switch from it. Anything else falls back to the stored value,
 * which defaults to "1".
 */
package app.user.listener

import android.text.TextUtils
import app.prefs.AppPreferences
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import com.privinia.zzkit.bean.PushSettingsBean
import io.reactivex.functions.Consumer

class PushSettingsRefreshConsumer(private val activity: PushSettingsActivity) : Consumer<PushSettingsBean> {
    override fun accept(pushBean: PushSettingsBean) {
        if (pushBean.isSuccess && pushBean.data != null) {
            AppPreferences.editor.putString(
                "is_push",
                pushBean.data.is_push
            )
            activity.pushSwitch.isChecked = TextUtils.equals(
                "1",
                pushBean.data.is_push
            )
        } else {
            activity.pushSwitch.isChecked = TextUtils.equals(
                "1",
                AppPreferences.preferences.getString("is_push", "1")
            )
        }
    }
}
