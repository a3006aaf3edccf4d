/*
 * Maps the checked sort radio button to the activity's type string ("0", "1" or "2"). It then
 * restarts the feed from page 1 with a progress dialog; every path also reports the change to
 * Sensors analytics.
 */
package app.community.detail.util

import android.widget.RadioGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity

class TagFilterCheckedListener(private val activity: TagDetailActivity) :
    RadioGroup.OnCheckedChangeListener {
    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Requiring both the matching id and a checked button skips callbacks for any other id,
        // such as -1 after the group is cleared. Those only record analytics and return without
        // reloading.
        if (checkedId == R.id.rb_all && activity.rbAll.isChecked) {
            activity.type = "0"
        } else if (checkedId == R.id.rb_price && activity.rbPrice.isChecked) {
            activity.type = "1"
        } else if (checkedId == R.id.rb_pub && activity.rbPub.isChecked) {
            activity.type = "2"
        } else {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
            return
        }
        // A new type invalidates the loaded items, so paging restarts at 1 and the feed consumer
        // replaces the list instead of appending.
        activity.page = 1
        activity.showProgress()
        activity.loadFeed(activity.page)
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
