/*
 * Closes the about screen when its close view is tapped, then reports the click to the Sensors
 * Data auto-tracking helper.
 */
package app.user.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.ui.AboutActivity

class AboutCloseListener(val activity: AboutActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?)
    {
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
