/*
 * Handles choices in a SortGroupHolder's image grid: a tap updates one option, while the all entry
 * opens a popup for choosing several. Both paths update the group's FilterSort and show its
 * selected names in the subtitle.
 */
package filter.sort.view;

import filter.adapter.FilterListener;
import app.filter.popup2.BrandSelectPopup;

public class SortClickListener implements FilterListener {

    public final SortGroupHolder holder;

    public SortClickListener(SortGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int position, String name) {
        holder.selectedSort.onFilterItemClick(position, true);
        holder.subtitleView.setText(holder.selectedSort.getSelectedName());
    }

    @Override
    public void onAllSelected() {
        // The popup is built once and stored on the holder, so later calls reuse it and its
        // callback.
        if (holder.popup == null) {
            holder.popup = new BrandSelectPopup(holder.itemView.getContext(), (selectedPositions) -> {
                if (selectedPositions != null && !selectedPositions.isEmpty()) {
                    for (Integer position : selectedPositions) {
                        // Popup picks are applied with the flag false, whereas a single tap passes
                        // true.
                        holder.selectedSort.onFilterItemClick(position, false);
                    }
                }
                holder.subtitleView.setText(holder.selectedSort.getSelectedName());
                // The whole grid is refreshed because several options may have changed at once.
                holder.adapter.notifyDataSetChanged();
            });
        }
        holder.popup.show(holder.selectedSort);
    }
}
