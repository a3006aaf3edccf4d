/*
 * Chart click listener that only reports the click to Sensors Data auto-tracking; the dialog
 * argument is not stored.
 */
package pricehistory.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChartClickListener implements View.OnClickListener {

    public ChartClickListener(PriceHistoryDialog dialog) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
