/*
 * Closes the tag detail screen when the back view is tapped, then passes the same view to the
 * Sensors auto-track helper to record the click.
 */
package app.community.detail.util

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.community.detail.TagDetailActivity

class TagBackClickListener(private val activity: TagDetailActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
