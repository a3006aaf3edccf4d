/*
 * RecyclerView adapter that shows search history keywords as tappable tags. Rows inflate
 * item_search_history, and each holder binds one SearchHistoryEntity. A tap passes that entity's
 * keyword to the adapter's OnHistoryClickListener and then reports the click to the analytics
 * helper.
 */
package app.search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.xins.R;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Set directly by callers; null is treated as an empty list.
     */
    public List<SearchHistoryEntity> items;
    public OnHistoryClickListener listener;

    public SearchHistoryAdapter(OnHistoryClickListener onHistoryClickListener) {
        this.listener = onHistoryClickListener;
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String keyword);
    }

    @Override
    public int getItemCount() {
        // Example: null gives 0 rows, and a list of 5 gives 5.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder holder1 = (HistoryViewHolder) holder;
        if (items != null) {
            // The bounds check skips binding if the list shrank after the count was taken, leaving
            // the holder with its old entity.
            if (position < items.size()) {
                holder1.bind(items.get(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(inflate);
    }

    /**
     * Non-static inner class, so a click reads the adapter's current listener field rather than a
     * copy taken when the holder was made.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tagView;
        public SearchHistoryEntity entity;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_tag);
            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the entity so a later click reports the keyword of the row now shown.
         */
        public void bind(SearchHistoryEntity entity) {
            this.entity = entity;
            tagView.setText(entity.getKeyword());
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // With no listener the tap is only tracked.
            if (listener != null) {
                listener.onHistoryClick(entity.getKeyword());
            }
            // Tracked after the listener call, whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
