/*
 * Shows a text grid of filter options for one group of FilterGroupAdapter. setItems and
 * setItemsLimited both fill items and a parallel viewTypes list, with type 1 (FilterButtonHolder)
 * for row_id "-1" and type 0 (FilterItemHolder) for the rest. ImageGridItemClickListener toggles a
 * row and reports it, and GridAllClickListener calls onAllSelected; both read items and listener
 * from this adapter.
 */
package filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import filter.sort.view.FilterButtonHolder;
import filter.sort.view.FilterItemHolder;

import java.util.ArrayList;
import java.util.List;

public class GridFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FilterListener listener;
    public List<FilterSort> items;
    public final List<Integer> viewTypes = new ArrayList<>();

    public GridFilterAdapter(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the caller's list with no size cap. A "-1" row already in that list still becomes a
     * button cell.
     */
    public void setItems(List<FilterSort> items) {
        this.items = items;
        viewTypes.clear();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).row_id.equals("-1")) {
                viewTypes.add(1);
            } else {
                viewTypes.add(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false);
            return new FilterButtonHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_grid_layout, parent, false);
            return new FilterItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FilterSort sort = items.get(position);
        if (holder instanceof FilterItemHolder) {
            FilterItemHolder itemHolder = (FilterItemHolder) holder;
            itemHolder.bind(sort);
            // A fresh listener is set on each bind. It reads the holder's position at click time,
            // so it stays correct after rows move.
            itemHolder.itemView.setOnClickListener(new ImageGridItemClickListener(this, holder));
        } else if (holder instanceof FilterButtonHolder) {
            FilterButtonHolder buttonHolder = (FilterButtonHolder) holder;
            buttonHolder.filterButton.setText(sort.row_name);
            buttonHolder.itemView.setOnClickListener(new GridAllClickListener(this, holder));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // items is public. Assigning it without setItems or setItemsLimited leaves viewTypes
        // stale, and positions past its end throw here.
        return viewTypes.get(position);
    }

    @Override
    public int getItemCount() {
        // Before any setter runs, items is null and the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    public void setItemsLimited(List<FilterSort> items, int max) {
        // For example, with max 12, a list of 13 rows becomes 11 rows plus "全部"; a list of exactly
        // 12 rows is used unchanged.
        if (items.size() > max) {
            // The copy is a new list, so adding "全部" leaves the caller's list alone; the
            // FilterSort objects inside are still shared.
            this.items = new ArrayList<>(items.subList(0, max - 1));
            this.items.add(new FilterSort("-1", "全部"));
        } else {
            this.items = items;
        }
        viewTypes.clear();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).row_id.equals("-1")) {
                viewTypes.add(1);
            } else {
                viewTypes.add(0);
            }
        }
        notifyDataSetChanged();
    }
}
