/*
 * Shows one text filter option and marks whether it is selected.
 */
package filter.sort.view;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

public class FilterItemHolder extends RecyclerView.ViewHolder {

    public CheckedTextView filterItem;

    public FilterItemHolder(View itemView) {
        super(itemView);

        this.filterItem = itemView.findViewById(R.id.tv_filter);
    }

    public void bind(FilterSort filterSort) {
        filterItem.setText(filterSort.row_name);

        // is_checked 0 means unselected; any other value checks the view and switches the text to
        // product_color. Both branches set the colour, so recycled holders never keep a stale
        // state.
        if (filterSort.is_checked == 0) {
            filterItem.setChecked(false);
            filterItem.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color333));
        } else {
            filterItem.setChecked(true);
            filterItem.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.product_color));
        }
    }

}
