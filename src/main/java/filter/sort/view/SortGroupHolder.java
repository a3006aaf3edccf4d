/*
 * View holder for one sort group: a title, a subtitle with the current selection, and a nested
 * three-column grid of image options. The constructor leaves adapter and selectedSort null, so
 * they must be set before SortClickListener reads them; popup is created by that listener.
 */
package filter.sort.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filter.adapter.ImageFilterAdapter;
import app.filter.popup2.BrandSelectPopup;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

public class SortGroupHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    public ImageFilterAdapter adapter;
    public FilterSort selectedSort;
    public BrandSelectPopup popup;

    public SortGroupHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.subtitleView = itemView.findViewById(R.id.tv_subTitle);
        this.recyclerView = itemView.findViewById(R.id.recyclerView);

        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // The decoration is added only here, so rebinding a recycled holder never stacks extra
        // spacing.
        recyclerView.addItemDecoration(new GroupSpacingDecoration(this, itemView));
    }
}
