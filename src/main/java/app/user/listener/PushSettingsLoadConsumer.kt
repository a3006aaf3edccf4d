/*
 * Applies a loaded push settings response. On success with data, it writes the server's is_push to
 * the preferences editor and checks the switch only if that value equals "1". Otherwise it falls
 * back to the stored value, which defaults to on.
 */
package app.user.listener

import android.text.TextUtils
import app.prefs.AppPreferences
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import com.privinia.zzkit.bean.PushSettingsBean
import io.reactivex.functions.Consumer

class PushSettingsLoadConsumer(private val activity: PushSettingsActivity) : Consumer<PushSettingsBean> {
    override fun accept(pushSettingsBean: PushSettingsBean) {
        if (pushSettingsBean.isSuccess && pushSettingsBean.data != null) {
            // Storing the server value lets the error consumers, which read is_push from
            // preferences, show the most recent known state on a later failure.
            AppPreferences.editor.putString(
                "is_push",
                pushSettingsBean.data.is_push
            )
            activity.pushSwitch.isChecked = TextUtils.equals(
                "1",
                pushSettingsBean.data.is_push
            )
        } else {
            activity.pushSwitch.isChecked = TextUtils.equals(
                "1",
                AppPreferences.preferences.getString("is_push", "1")
            )
        }
    }
}
