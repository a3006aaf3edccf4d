/*
 * Shows a grid of filter options from a list of FilterSort rows, capped at a given size and ended
 * with a "全部" entry whose row_id is "-1". setItems fills items and a parallel viewTypes list, with
 * 1 for "-1" rows and 0 for the rest; getItemViewType reads viewTypes, so setItems must run before
 * the grid binds. Tapping an option sends its position and row_id to the FilterListener, and
 * tapping the "全部" entry calls onAllSelected. Every click is also passed to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import filter.sort.view.FilterButtonHolder;
import filter.sort.view.FilterItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FilterListener listener;
    /**
     * Holds one entry per element of items, at the same index; it is rebuilt on each setItems
     * call.
     */
    public final List<Integer> viewTypes = new ArrayList<>();
    public List<FilterSort> items;

    public FilterGridAdapter(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout; only the holder class differs, and that class
        // decides which branch of onBindViewHolder runs.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false);
            return new FilterButtonHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false);
            return new FilterItemHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilterSort sort = items.get(position);
        if (holder instanceof FilterItemHolder) {
            FilterItemHolder itemHolder = (FilterItemHolder) holder;
            itemHolder.bind(sort);
            itemHolder.itemView.setOnClickListener(view -> {
                try {
                    // The row is looked up by the holder's adapter position when the click
                    // happens. With NO_POSITION this is items.get(-1), which throws; the catch
                    // prints it and the listener is not called, but the click is still tracked.
                    FilterSort tmpSort = items.get(holder.getAdapterPosition());
                    if (listener != null) listener.onItemSelected(position, tmpSort.row_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else if (holder instanceof FilterButtonHolder) {
            FilterButtonHolder buttonHolder = (FilterButtonHolder) holder;
            buttonHolder.filterButton.setText(sort.row_name);
            buttonHolder.itemView.setOnClickListener(view -> {
                // A holder with no adapter position has been removed or is waiting for a layout
                // pass, so the click is tracked but not reported.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (listener != null) {
                    listener.onAllSelected();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setItems, items is null and the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<FilterSort> list, int max) {
        // A null list is ignored, so the grid keeps its previous rows.
        if (list == null) return;
        // For example, with 15 rows and max 12, the grid keeps rows 0 to 10 and appends "全部", for
        // 12 cells. The copy lets add work without changing the caller's list.
        if (list.size() > max) {
            items = new ArrayList<>(list.subList(0, max - 1));
            items.add(new FilterSort("-1", "全部"));
        } else {
            // A list of at most max rows is used as given, shared with the caller.
            this.items = list;
        }
        viewTypes.clear();
        for (int i = 0; i < items.size(); i++) {
            // Any row whose row_id is "-1" is drawn as the button cell, including such a row
            // inside the caller's own list.
            if (items.get(i).row_id.equals("-1")) {
                viewTypes.add(1);
            } else {
                viewTypes.add(0);
            }
        }
        // A full refresh is needed because both the rows and their view types may have changed.
        notifyDataSetChanged();
    }
}
