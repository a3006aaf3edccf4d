/*
 * When loading push settings fails, sets the switch from the stored is_push value. A missing value
 * counts as "1", which leaves the switch on.
 */
package app.user.listener

import android.text.TextUtils
import app.prefs.AppPreferences
import com.privinia.client.android.module_user.ui.PushSettingsActivity
import io.reactivex.functions.Consumer

class PushSettingsLoadErrorConsumer(private val activity: PushSettingsActivity) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        activity.pushSwitch.isChecked = TextUtils.equals(
            "1",
            AppPreferences.preferences.getString("is_push", "1")
        )
    }
}
