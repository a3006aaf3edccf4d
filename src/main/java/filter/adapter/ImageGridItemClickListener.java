/*
 * Handles taps on option cells of a GridFilterAdapter. It finds the row at the holder's current
 * position and flips is_checked: 1 becomes 0, and any other value becomes 1. It then rebinds the
 * FilterItemHolder and reports the position and row_id to the adapter's listener. The row object
 * is changed in place, so the caller's FilterSort sees the change.
 */
package filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.bean.FilterSort;

import filter.sort.view.FilterItemHolder;

public class ImageGridItemClickListener implements View.OnClickListener {
    public final GridFilterAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ImageGridItemClickListener(GridFilterAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // With NO_POSITION this is items.get(-1), which throws. The catch then skips the
            // toggle and the callback, and the click is still tracked.
            final FilterSort filterSort = adapter.items.get(holder.getAdapterPosition());
            if (1 == filterSort.is_checked) {
                filterSort.is_checked = 0;
            } else {
                filterSort.is_checked = 1;
            }
            ((FilterItemHolder) holder).bind(filterSort);
            // The callback runs after the rebind, so the cell already shows the new state when the
            // listener is notified.
            if (adapter.listener != null)
                adapter.listener.onItemSelected(holder.getAdapterPosition(), filterSort.row_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
