/*
 * Click listener that closes the personal info settings screen it was built with, then reports the
 * click to analytics tracking, in that order.
 */
package app.user.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity

class PersonalInfoFinishClickListener(private val activity: PersonalInfoSettingActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
