/*
 * Shows second-level category rows as checked text labels. Unlike the primary list, the adapter
 * does not change the selection when a row is clicked. It passes the clicked item and its index to
 * a SecondaryItemListener, which decides what to select and when to refresh. Selection is stored
 * on the shared FilterItem objects, and bind only reads it to set the checked state and the bold
 * text.
 */
package app.filter.adapter;

import com.privinia.core.compat.R;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public class SecondaryCategoryAdapter extends RecyclerView.Adapter implements ItemClickListener {
    /**
     * Called without a null check from onItemClick, so it must be set before rows are clickable.
     */
    public SecondaryCategoryAdapter.SecondaryItemListener listener;
    public List<? extends FilterItem> items;

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Clears the flag on every item but does not refresh the views, so the caller has to call
     * notifyDataSetChanged for the change to show.
     */
    public void clearSelection() {
        if (this.items != null) {
            Iterator<? extends FilterItem> iter = items.iterator();
            while (iter.hasNext()) {
                iter.next().setSelected(false);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondaryCategoryAdapter.SecondaryViewHolder itemHolder = (SecondaryCategoryAdapter.SecondaryViewHolder)holder;
        // Binding errors are printed and swallowed, leaving the row with its previous contents.
        try {
            itemHolder.bind(this.items, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cat_secondary, parent, false);
        // The adapter serves as the holders' click callback.
        return new SecondaryCategoryAdapter.SecondaryViewHolder(view, this);
    }

    @Override
    public void onItemClick(int pos) {
        // Does not change any item's selection and does not check bounds. The listener gets the
        // item and its position as they are.
        listener.onItemSelected(this.items.get(pos), pos);
    }

    public static class SecondaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckedTextView label;
        public ItemClickListener listener;

        public SecondaryViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.label = (CheckedTextView)itemView.findViewById(R.id.tv_filter);
            this.label.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * Only the checked state and the typeface follow the selection. The background is left as
         * the layout defines it.
         */
        public void bind(List<? extends FilterItem> items, int pos) {
            this.label.setText(items.get(pos).getShow_name());

            if (((FilterItem)items.get(pos)).isSelected()) {
                this.label.setChecked(true);
                this.label.setTypeface(null, Typeface.BOLD);
            } else {
                this.label.setChecked(false);
                this.label.setTypeface(null, Typeface.NORMAL);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Unlike the primary list, this fires even when the label is already checked, so
            // clicking a selected row reports it again.
            if (this.getAdapterPosition() != -1 && this.listener != null) {
                try {
                    this.listener.onItemClick(this.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface SecondaryItemListener {
        void onItemSelected(FilterItem item, int position);
    }
}
