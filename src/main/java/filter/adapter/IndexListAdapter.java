/*
 * Shows a multi-select list of one group's rows under headers keyed by getFirst_char, with each
 * header's text taken from the row's letter. setSort copies the group, takes the copy's sorted
 * rows and clears selectedPositions. A tap flips the row's is_checked, adds or removes its
 * position in selectedPositions and redraws the list. A check icon is shown only on rows whose
 * is_checked is 1.
 */
package filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import app.util.JsonUtils;
import filter.sort.view.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * The private copy made in setSort; rows come from it.
     */
    public FilterSort sort;
    public List<FilterSort> rows;
    /**
     * Positions toggled since the last setSort, in tap order. Rows already checked in the source
     * group are not listed until they are tapped.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public IndexListAdapter() {
        rows = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_list_select_item, parent, false);
        return new IndexItemHolder(view);
    }

    public void setSort(FilterSort sort) {
        // JSON round trip gives a copy, so checking rows does not touch the caller's object
        this.sort = JsonUtils.fromJson(JsonUtils.toJson(sort), FilterSort.class);
        rows = this.sort.getSortedRows();
        // The old positions pointed into the previous rows, so they are dropped together with
        // them.
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IndexItemHolder) {
            ((IndexItemHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end get -1 instead of throwing.
        if (position >= rows.size()) {
            return -1;
        }
        return rows.get(position).getFirst_char();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_index_list_item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        // String.valueOf turns the row's letter into the header text.
        viewHolder.headerText.setText(String.valueOf(rows.get(position).letter));
    }

    public class IndexItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final int checkedIcon = R.drawable.ic_xuanzhong;

        public final TextView nameView;
        public final ImageView checkIcon;

        public IndexItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_choose);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // Guards against binding with NO_POSITION, which would be rows.get(-1).
            if (position == RecyclerView.NO_POSITION) return;
            String name = rows.get(position).row_name;
            nameView.setText(name);
            if (rows.get(position).is_checked == 1) {
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(checkedIcon);
            } else {
                checkIcon.setVisibility(View.GONE);
            }
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            FilterSort sort = rows.get(getAdapterPosition());
            // A value of 0 becomes 1; 1, or any other value, becomes 0.
            boolean checked = (sort.is_checked == 0);
            sort.is_checked = (checked) ? 1 : 0;
            if (selectedPositions.contains(getAdapterPosition())) {
                // The cast to Integer makes this remove(Object), which removes the value. Without
                // it, remove(int) would remove the element at that index.
                selectedPositions.remove((Integer) getAdapterPosition());
            } else {
                selectedPositions.add(getAdapterPosition());
            }
            // A full redraw updates the check icon on the tapped row.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
