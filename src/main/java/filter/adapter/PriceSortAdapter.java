/*
 * Shows a single-choice list of price sort labels. selectedPosition decides which CheckedTextView
 * is checked on bind. A tap on a label stores its position, redraws every row and passes the
 * position to PriceSelectListener. Each holder reaches the adapter through its FilterMarker owner,
 * which it casts back to PriceSortAdapter.
 */
package filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.R;
import com.privinia.zzkit.bean.FilterSort;

import app.filter.popup.FilterMarker;

import java.util.ArrayList;
import java.util.List;

public class PriceSortAdapter extends RecyclerView.Adapter implements FilterMarker {
    public final PriceSelectListener listener;
    /**
     * Starts at 0, so the first label shows as checked before any tap.
     */
    public int selectedPosition = 0;
    public List<FilterSort> items;

    public PriceSortAdapter(PriceSelectListener listener) {
        // Starts empty, so getItemCount is 0 until items is assigned.
        this.items = new ArrayList<>(0);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_sort_price, parent, false);
        return new PriceSortHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PriceSortHolder) holder).bindLabel(items.get(position).row_name, position, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class PriceSortHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CheckedTextView label;

        public final FilterMarker owner;

        public PriceSortHolder(View itemView, FilterMarker owner) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_filter_sort);
            // The listener is on the label, not on itemView, so only taps on the label count.
            label.setOnClickListener(this);
            this.owner = owner;
        }

        public void bindLabel(String sort, int positon, int selectedPosition) {
            label.setText(sort);
            // For example, with selectedPosition 2, only the third row's label is checked.
            label.setChecked(positon == selectedPosition);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            FilterMarker owner = this.owner;
            if (owner != null) {
                int position = getAdapterPosition();
                // The cast holds because onCreateViewHolder always passes this adapter as owner.
                PriceSortAdapter adapter = (PriceSortAdapter) owner;
                adapter.selectedPosition = position;
                // A full redraw is what clears the previously checked label.
                adapter.notifyDataSetChanged();
                adapter.listener.onPositionPicked(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public interface PriceSelectListener {
        void onPositionPicked(int pos);

    }
}
