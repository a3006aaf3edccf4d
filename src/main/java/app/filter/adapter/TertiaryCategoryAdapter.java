/*
 * Shows third-level category rows as independent toggles, so several items can be selected at
 * once. Each holder keeps the FilterItem it was last bound to. A click flips that item's flag,
 * redraws only that row and then reports the item to a TertiaryItemListener. The listener and the
 * icon setting are copied into each holder when it is created, so changing them later affects only
 * holders created afterwards.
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

public class TertiaryCategoryAdapter extends RecyclerView.Adapter {
    public TertiaryCategoryAdapter.TertiaryItemListener listener;
    public List<? extends FilterItem> items;
    /**
     * When true, a selected row also shows a checkmark drawable at its end. The no-argument
     * constructor keeps this default.
     */
    public boolean showSelectedIcon = true;

    public TertiaryCategoryAdapter() {
    }

    public TertiaryCategoryAdapter(boolean showSelectedIcon) {
        this.showSelectedIcon = showSelectedIcon;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TertiaryCategoryAdapter.TertiaryViewHolder itemHolder = (TertiaryCategoryAdapter.TertiaryViewHolder)holder;
        try {
            itemHolder.bind(this.items, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_cat_tertiary, parent, false);
        // The listener is captured here, so one assigned after rows exist does not reach their
        // holders.
        return new TertiaryCategoryAdapter.TertiaryViewHolder(view, this.listener, this.showSelectedIcon);
    }

    /**
     * Changes only the item flags without notifying the adapter, so visible rows keep their old
     * look until refreshed.
     */
    public void clearSelection() {
        if (this.items != null) {
            Iterator<? extends FilterItem> iter = items.iterator();
            while (iter.hasNext()) {
                iter.next().setSelected(false);
            }
        }
    }

    /**
     * Drops the list so getItemCount returns 0, and refreshes so every row disappears.
     */
    public void clearItems() {
        this.items = null;
        this.notifyDataSetChanged();
    }

    public static class TertiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FilterItem item;
        /**
         * Overwritten by the constructor argument.
         */
        public boolean showSelectedIcon = false;
        public TertiaryCategoryAdapter.TertiaryItemListener listener;
        public CheckedTextView label;


        public TertiaryViewHolder(View itemView, TertiaryCategoryAdapter.TertiaryItemListener listener, boolean showSelectedIcon) {
            super(itemView);
            this.listener = listener;
            this.label = (CheckedTextView)itemView.findViewById(R.id.tv_filter);
            this.label.setOnClickListener(this);
            this.showSelectedIcon = showSelectedIcon;
        }

        /**
         * The unselected branch always clears the end drawable, so a recycled view does not keep a
         * checkmark from an earlier item. When the icon is disabled, the selected branch leaves
         * the drawables untouched.
         */
        public final void updateState(){
            if (item.isSelected()) {
                this.label.setChecked(true);
                this.label.setTypeface(null, Typeface.BOLD);
                if (showSelectedIcon){
                    this.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sel, 0);
                }
            } else {
                this.label.setChecked(false);
                this.label.setTypeface(null, Typeface.NORMAL);
                this.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        public void bind(List<? extends FilterItem> items, int pos) {
            // Keeping the item lets onClick toggle the same object that this row shows.
            item = items.get(pos);
            this.label.setText(item.getShow_name());

            updateState();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            try {
                // Toggles only this item and redraws only this row, without notifying the adapter,
                // so other rows and their selections are left alone.
                item.setSelected( !item.isSelected() );
                updateState();

                if (listener != null){
                    this.listener.onItemSelected(item, this.getAdapterPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface TertiaryItemListener {
        void onItemSelected(FilterItem item, int position);
    }
}
