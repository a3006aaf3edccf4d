/*
 * Shows a list of filter groups, each a FilterSort with a title, a subtitle from getSelectedName
 * and a nested grid of its rows. The group's have_img chooses the row layout. When it is empty or
 * "0", the row uses FilterGroupHolder with a GridFilterAdapter capped at 12 cells; any other
 * number uses SortGroupHolder with an ImageFilterAdapter capped at 9. items is assigned directly,
 * and no method here notifies the view after that.
 */
package filter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import filter.sort.view.FilterClickListener;
import filter.sort.view.FilterGroupHolder;
import filter.sort.view.SortClickListener;
import filter.sort.view.SortGroupHolder;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FilterSort> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both holder kinds inflate item_filter. View type 0 gives a FilterGroupHolder, and any
        // other value, such as 1 or a negative number, gives a SortGroupHolder.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
                holder = new FilterGroupHolder(view);
                break;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
                holder = new SortGroupHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null have_img maps to type 0. Any other value goes through Integer.parseInt,
        // which throws NumberFormatException for text that is not a number.
        if (TextUtils.isEmpty(items.get(position).have_img)) {
            return 0;
        }
        return Integer.parseInt(items.get(position).have_img);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FilterSort group = items.get(position);
        if (holder instanceof FilterGroupHolder) {
            FilterGroupHolder filterGroupHolder = (FilterGroupHolder) holder;
            // The group is stored on the holder so that the FilterClickListener built from this
            // holder can reach the group it belongs to.
            filterGroupHolder.selectedSort = group;
            filterGroupHolder.titleView.setText(group.row_name);
            filterGroupHolder.subtitleView.setText(group.getSelectedName());
            // A new inner adapter is made on each bind, so a recycled holder does not keep the
            // previous group's rows or listener.
            filterGroupHolder.adapter = new GridFilterAdapter(new FilterClickListener((FilterGroupHolder) holder));
            filterGroupHolder.recyclerView.setAdapter(filterGroupHolder.adapter);
            // With a cap of 12, a group of 20 rows shows 11 of them plus a "全部" cell.
            filterGroupHolder.adapter.setItemsLimited(group.getRows(), 12);
        } else if (holder instanceof SortGroupHolder) {
            SortGroupHolder filterGroupHolder = (SortGroupHolder) holder;
            filterGroupHolder.selectedSort = group;
            filterGroupHolder.titleView.setText(group.row_name);
            filterGroupHolder.subtitleView.setText(group.getSelectedName());
            filterGroupHolder.adapter = new ImageFilterAdapter(new SortClickListener((SortGroupHolder) holder));
            filterGroupHolder.recyclerView.setAdapter(filterGroupHolder.adapter);
            // With a cap of 9, a group of 10 rows shows 8 of them plus a "全部" cell.
            filterGroupHolder.adapter.setItems(group.getRows(), 9);
        }
    }
}
