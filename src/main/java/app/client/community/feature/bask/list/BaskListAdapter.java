/*
 * Puts one header view above CellTypeAdapter's feed cards by shifting every position by one: the
 * count gains one, position 0 reports TYPE_HEAD and wraps headView in a holder, and every other
 * position maps to the item one before it.
 */
package app.client.community.feature.bask.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.community.bask.BaskListHeadView;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import feed.adapter.CellTypeAdapter;

/**
 * The post list: its header view first, then the posts as feed cards (by their cell_type).
 */
public class BaskListAdapter extends CellTypeAdapter {
    /**
     * Must differ from every view type the parent adapter reports, or a card would be built as the
     * header.
     */
    public static final int TYPE_HEAD = -100;
    public final BaskListHeadView headView;
    public BasePresenter presenter;
    /** The list's sort (the sub tab chosen), kept for the cards. */
    public int sortType;

    public BaskListAdapter(BaskListHeadView headView) {
        this.headView = headView;
    }

    public void setData(List<FeedHolderBean> data) {
        setItems(data);
    }

    public void addData(List<FeedHolderBean> data) {
        addItems(data);
    }

    @Override
    public int getItemCount() {
        // The extra row keeps the header shown even when there are no posts.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : super.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEAD) {
            headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headView) {
            };
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position > 0) {
            // The header needs no binding; position 3 binds item 2.
            super.onBindViewHolder(viewHolder, position - 1);
        }
    }
}
