/*
 * Holds the checkable button of a filter cell and gives it the all-button background as soon as
 * the holder is created.
 */
package filter.sort.view;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;

public class FilterButtonHolder extends RecyclerView.ViewHolder {

    public CheckedTextView filterButton;

    public FilterButtonHolder(View itemView) {
        super(itemView);

        this.filterButton = itemView.findViewById(R.id.tv_filter);
        filterButton.setBackgroundResource(R.drawable.shape_all_button_filter_item_bg);
    }

}
