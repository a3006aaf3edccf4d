/*
 * Reports each feed item's cell_type as its view type, so items with equal cell types share one
 * view type; out-of-range positions and null items get type 0.
 */
package feed.adapter;

import app.holder.base.BaseHolderAdapter;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * 以条目的 cell_type 作为类型
 */
public class CellTypeAdapter extends BaseHolderAdapter<FeedHolderBean> {

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < this.items.size() && this.items.get(position) != null) {
            return this.items.get(position).getCell_type();
        }
        return 0;
    }
}
