/*
 * Shows series entries as RecyclerView rows with each entry's name, reporting taps with the
 * entry's id and name. The public items field is read on each bind, and nothing inside the adapter
 * signals a change. Each holder keeps the entry bound to it, so its click handler reports that
 * row's current entry.
 */
package wiki.series;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.module_wiki.R;
import com.privinia.core.module_wiki.series.WikiSeriesResponse;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter {
    public List<WikiSeriesResponse.WikiSeriesBean> items;
    public OnSeriesClickListener listener;

    public SeriesAdapter(OnSeriesClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeriesViewHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeriesViewHolder vh = (SeriesViewHolder) holder;
        // The click handler reads currentItem, so it must be reset on every bind because holders
        // are reused.
        vh.currentItem = items.get(position);
        vh.titleView.setText(vh.currentItem.getName());
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so the adapter can be attached before data arrives.
        return items == null ? 0 : items.size();
    }

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {
        public WikiSeriesResponse.WikiSeriesBean currentItem;
        /**
         * Field initializers run after the super constructor, so itemView is already the inflated
         * row here.
         */
        public TextView titleView = itemView.findViewById(R.id.tv_title);

        public SeriesViewHolder(ViewGroup parent, OnSeriesClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_single_series, parent, false));
            // Analytics tracking runs on every click, even when no listener is set or the holder
            // is not yet bound.
            itemView.setOnClickListener(v -> {
                if (listener != null && currentItem != null) {
                    listener.onItemClick(currentItem.getId(), currentItem.getName());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public interface OnSeriesClickListener {
        void onItemClick(String id, String name);
    }
}
