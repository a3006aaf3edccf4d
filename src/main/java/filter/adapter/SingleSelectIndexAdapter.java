/*
 * Shows a single-choice list of one group's rows under letter headers. setSelectedSort loads the
 * group's sorted rows, checks the rows whose row_id matches the given selection and clears the
 * rest. A tap checks the new row and clears the row at previousIndex. selectedIndex is set only by
 * taps, so getSelectedSort returns null after setSelectedSort until the user picks a row.
 */
package filter.adapter;

import android.text.TextUtils;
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

import filter.sort.view.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * -1 until the user taps a row; setSelectedSort resets it.
     */
    public int selectedIndex = -1;
    /**
     * Index of the row to clear on the next tap, or -1 when none is known.
     */
    public int previousIndex = -1;
    public List<FilterSort> rows;

    public SingleSelectIndexAdapter() {
        rows = new ArrayList<>();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The picked row, or null when none was picked. */
    public FilterSort getSelectedSort() {
        // The range check gives null for -1, and for an index left over after rows was replaced by
        // a shorter list.
        return selectedIndex >= 0 && selectedIndex < rows.size() ? rows.get(selectedIndex) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_list_select_item, parent, false);
        return new SingleSelectItemHolder(view);
    }

    public void setSelectedSort(FilterSort sort, FilterSort selected) {
        this.rows = sort.getSortedRows();
        selectedIndex = -1;
        previousIndex = -1;
        // When rows is empty nothing is marked and both indexes stay -1.
        if (rows != null && !rows.isEmpty()) {
            // indexOf matches through FilterSort.equals, while the loop below matches on row_id
            // alone.
            if (rows.contains(selected)) {
                previousIndex = rows.indexOf(selected);
            }

            for (int i = 0; i < rows.size(); i++) {
                FilterSort tmpSort = rows.get(i);
                // TextUtils.equals is null-safe, so two null row_ids count as equal.
                if (TextUtils.equals(tmpSort.row_id, selected.row_id)) {
                    tmpSort.is_checked = 1;
                } else {
                    tmpSort.is_checked = 0;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleSelectItemHolder) {
            ((SingleSelectItemHolder) holder).bind(position);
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
        viewHolder.headerText.setText(String.valueOf(rows.get(position).letter));
    }

    public class SingleSelectItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final int checkedIcon = R.drawable.ic_xuanzhong;

        public final TextView nameView;
        public final ImageView checkIcon;

        public SingleSelectItemHolder(View itemView) {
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
            // Tapping the checked row does nothing, so a tap cannot clear the choice.
            if (sort.is_checked == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            sort.is_checked = 1;
            // For example, if row 3 is checked and row 5 is tapped, row 5 becomes 1, row 3 becomes
            // 0, and both indexes become 5.
            if (previousIndex != -1) rows.get(previousIndex).is_checked = 0;
            selectedIndex = getAdapterPosition();
            previousIndex = selectedIndex;
            // A full redraw refreshes both the newly checked row and the cleared one.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
