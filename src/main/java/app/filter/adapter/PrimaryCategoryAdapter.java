/*
 * Shows a single-select list of top-level categories, each row drawn from a FilterItem. Each row's
 * holder routes its label click back to the adapter's onItemClick. That method marks only the
 * clicked item as selected, redraws every row and then reports the index to a
 * PrimaryCategoryListener. Selection is stored on the items themselves, so the list passed to
 * setItems is shared with the caller. A row's background also depends on whether its neighbours
 * are selected, which is why each selection change refreshes the whole list.
 */
package app.filter.adapter;

import com.privinia.core.compat.R;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PrimaryCategoryAdapter extends RecyclerView.Adapter implements ItemClickListener {
    /**
     * Called without a null check in onItemClick, so it must be assigned before any row can be
     * clicked.
     */
    public PrimaryCategoryAdapter.PrimaryCategoryListener listener;
    public List<? extends FilterItem> items;

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Marks index 0 as selected and clears every other item; does nothing when the list is null.
     */
    public void selectFirst() {
        if (this.items != null) {
            for(int i = 0; i < this.items.size(); ++i) {
                ((FilterItem)this.items.get(i)).setSelected(i == 0);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrimaryCategoryAdapter.PrimaryViewHolder itemHolder = (PrimaryCategoryAdapter.PrimaryViewHolder)holder;
        // A failure while binding is printed and swallowed, so the row keeps whatever its view
        // showed before.
        try {
            itemHolder.bind(this.items, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets index 0 as selected but does not clear other items, so an item that arrives already
     * selected stays selected as well.
     */
    public void setItems(List<? extends FilterItem> items) {
        this.items = items;
        if (this.items != null && this.items.size() > 0) {
            ((FilterItem)this.items.get(0)).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cat_primary, parent, false);
        // Passes the adapter itself as the click callback, so clicks from a holder come back to
        // onItemClick.
        return new PrimaryCategoryAdapter.PrimaryViewHolder(view, this);
    }

    @Override
    public void onItemClick(int pos) {
        // Positions at or past the end of the list are ignored.
        if (pos < this.items.size()) {
            for(int i = 0; i < this.items.size(); ++i) {
                ((FilterItem)this.items.get(i)).setSelected(i == pos);
            }
            // A full refresh is needed because the rows next to the old and new selection change
            // their corner backgrounds too.
            notifyDataSetChanged();
            this.listener.onCategoryClick(pos);
        }
    }

    public static class PrimaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView label;
        public ItemClickListener listener;

        public PrimaryViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.label = (CheckedTextView)itemView.findViewById(R.id.tv_filter);
            this.label.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * A selected row gets a white background in bold. An unselected row directly above the
         * selected one gets a bottom-right rounded corner, and the row directly below gets a
         * top-right one. For example, with index 2 selected, row 1 rounds its bottom-right corner,
         * row 3 rounds its top-right corner and the other rows use a flat colour.
         */
        public void bind(List<? extends FilterItem> items, int pos) {
            this.label.setText(((FilterItem)items.get(pos)).getShow_name());

            if (((FilterItem)items.get(pos)).isSelected()) {
                this.label.setChecked(true);
                this.label.setBackgroundResource(R.color.white);
                this.label.setTypeface(null, Typeface.BOLD);
            } else {
                this.label.setChecked(false);
                this.label.setTypeface(null, Typeface.NORMAL);
                if (pos + 1 < items.size() && ((FilterItem)items.get(pos + 1)).isSelected()) {
                    this.label.setBackgroundResource(R.drawable.bg_f5_bottom_right_corner_6dp);
                } else if (pos - 1 >= 0 && ((FilterItem)items.get(pos - 1)).isSelected()) {
                    this.label.setBackgroundResource(R.drawable.bg_f5_top_right_corner_6dp);
                } else {
                    this.label.setBackgroundColor(ContextCompat.getColor(this.label.getContext(), R.color.colorf5));
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Skips clicks while the holder has no adapter position (-1), and clicks on a label
            // that is already checked, so clicking the current category does not notify the
            // listener again. The tracking call below runs in every case.
            if (this.getAdapterPosition() != -1 && this.listener != null && !this.label.isChecked()) {
                try {
                    this.listener.onItemClick(this.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface PrimaryCategoryListener {
        /**
         * Receives the index after the selection has been updated and redrawn.
         */
        void onCategoryClick(int position);
    }
}
