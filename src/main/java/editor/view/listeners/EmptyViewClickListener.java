/*
 * Forwards a click on the empty view to its reload listener when one is set, then reports the
 * click to the Sensors Data auto-track helper.
 */
package editor.view.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.view.CommonEmptyView;

public class EmptyViewClickListener implements View.OnClickListener {

    public final CommonEmptyView emptyView;

    public EmptyViewClickListener(CommonEmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (CommonEmptyView.getReloadListener(emptyView) != null) {
            CommonEmptyView.getReloadListener(emptyView).onReload();
        }
        // Tracking runs even when no reload listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
