/*
 * A RecyclerView adapter of feed beans whose view type is each item's cell type. Both holder
 * creation paths take holders from the base createHolder and hand holderCallback to any
 * Holder12019 among them. onCreateViewHolder falls back to the base onCreateViewHolder when no
 * holder comes back.
 */
package app.bask.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import app.holder.base.BaseHolderAdapter;
import base.holder.BaseHolder;

public class BaskFeedAdapter extends BaseHolderAdapter<BaskFeedBean> {

    public Holder12019.OnBaskActionListener holderCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder<BaskFeedBean, String> holder = super.createHolder(parent, viewType);
        // holderCallback is read only when a holder is created, so it must be assigned before the
        // adapter builds its first holders.
        if ((holder instanceof Holder12019) && holderCallback != null) {
            ((Holder12019) holder).setListener(holderCallback);
        }
        // A null holder cannot be returned to RecyclerView, so the base class builds one instead.
        if (holder == null) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A position out of range or a null item gives view type 0 instead of throwing.
        if (position >= 0 && position < items.size() && items.get(position) != null) {
            return items.get(position).getCell_type();
        }
        return 0;
    }

    @Override
    public BaseHolder<BaskFeedBean, String> createHolder(ViewGroup parent, int viewType) {
        // Same wiring as onCreateViewHolder, so both creation paths attach the listener.
        BaseHolder<BaskFeedBean, String> holder = super.createHolder(parent, viewType);
        if ((holder instanceof Holder12019) && holderCallback != null) {
            ((Holder12019) holder).setListener(holderCallback);
        }
        return holder;
    }
}
