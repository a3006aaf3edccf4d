/*
 * Handles taps on the "全部" button cell of a GridFilterAdapter. It calls the adapter listener's
 * onAllSelected and reports no row or position. Both exit paths pass the click to
 * trackViewOnClick.
 */
package filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GridAllClickListener implements View.OnClickListener {
    public final GridFilterAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public GridAllClickListener(GridFilterAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // NO_POSITION means the holder has been removed or the data changed before layout, so the
        // tap is tracked but not reported.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        FilterListener listener = adapter.listener;
        if (listener != null) {
            listener.onAllSelected();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
