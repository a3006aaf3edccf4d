/*
 * Shows an image grid of filter options capped at a given number of cells, with a "全部" entry as
 * the last cell when rows are cut. setItems fills items and a parallel viewTypes list. Type 1
 * ("-1" rows) uses TitleViewHolder with the all-button layout, and type 0 uses
 * FilterSortViewHolder with the image layout. FilterItemClickListener and ImageAllClickListener
 * read items and listener from this adapter to handle taps.
 */
package filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import filter.sort.view.FilterSortViewHolder;
import filter.sort.view.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FilterListener listener;
    public List<FilterSort> items;
    public final List<Integer> viewTypes = new ArrayList<>();

    public ImageFilterAdapter(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the text grid, the two cell kinds use different layouts here.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_all_button_grid_layout, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid_layout, parent, false);
            return new FilterSortViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FilterSort sort = items.get(position);
        if (holder instanceof FilterSortViewHolder) {
            ((FilterSortViewHolder) holder).bind(sort);
            // A fresh listener is set on each bind and reads the holder's position at click time.
            holder.itemView.setOnClickListener(new FilterItemClickListener(this, holder));
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText(sort.row_name);
            holder.itemView.setOnClickListener(new ImageAllClickListener(this, holder));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // viewTypes must match items index for index, which only setItems keeps true.
        return viewTypes.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<FilterSort> items, int max) {
        // For example, with max 9, 12 rows become 8 rows plus "全部" for 9 cells; exactly 9 rows are
        // shown unchanged.
        if (items.size() > max) {
            this.items = new ArrayList<>(items.subList(0, max - 1));
            this.items.add(new FilterSort("-1", "全部"));
        } else {
            // A list within the cap is shared with the caller, so later changes to that list show
            // up here.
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
