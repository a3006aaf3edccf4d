/*
 * Shows the rich-text toolbar while the toggle is checked and hides it when unchecked.
 */
package app.album.video;

import android.view.View;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final BaskPublishFragment fragment;

    public ToggleVisibilityListener(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BaskPublishFragment.getRichTextToolbar(fragment).setVisibility(View.VISIBLE);
        } else {
            BaskPublishFragment.getRichTextToolbar(fragment).setVisibility(View.GONE);
        }
        // Each change is also reported to the Sensors Data SDK as a view click, after the
        // visibility has been updated.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
