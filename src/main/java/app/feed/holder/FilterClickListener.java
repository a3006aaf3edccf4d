/*
 * Single-method callback that is handed a FilterViewHolder.OnFilterSelectedListener.
 */
package app.feed.holder;

import com.privinia.zzkit.holders.FilterViewHolder;

public interface FilterClickListener {
    void onFilterSelected(FilterViewHolder.OnFilterSelectedListener onFilterSelectedListener);
}
