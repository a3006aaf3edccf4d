/*
 * Adapter for the plain wiki result list used by SimpleWikiFragment. It reads each row's view type
 * from the bean's cell type and asks the base adapter for a holder, building a CellTypeFeedHolder
 * tagged with the view type when the base returns null.
 */
package app.search.wiki;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.holder.CellTypeFeedHolder;
import app.holder.base.BaseHolderAdapter;
import base.holder.BaseHolder;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

public class SimpleWikiAdapter extends BaseHolderAdapter {
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BaseHolder baseHolder = (BaseHolder) viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseHolder<FeedHolderBean, String> holder = super.createHolder(viewGroup, viewType);
        if (holder == null) {
            holder = new CellTypeFeedHolder(viewGroup);
            holder.setViewType(viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside 0 to size minus one, or a null bean, yields view type 0, so on an
        // empty list every lookup answers 0 instead of throwing.
        if (position < 0 || position >= this.items.size() || ((FeedHolderBean) this.items.get(position)) == null) {
            return 0;
        }
        return ((FeedHolderBean) this.items.get(position)).getCell_type();
    }

    @Override
    public BaseHolder<FeedHolderBean, String> createHolder(ViewGroup viewGroup, int viewType) {
        BaseHolder<FeedHolderBean, String> createHolder = super.createHolder(viewGroup, viewType);
        if (createHolder == null) {
            createHolder = new CellTypeFeedHolder(viewGroup);
            createHolder.setViewType(viewType);
        }
        return createHolder;
    }
}
