/*
 * Shows a list of linked goods in which an optional invite-to-join header and an optional
 * recommendation header sit above one card per goods row. setRows rebuilds itemTypes, which holds
 * one view type per position, and records in headerCount how many headers come before the first
 * card. appendRows adds more cards, and each card holder subtracts headerCount from its adapter
 * position to find its row. A card whose row has child rows opens and closes an inner list on tap
 * and keeps that state on the row itself. Tapping a card without children, or an inner item,
 * reports the row to GoodsClickListener, and the join header reports onJoinClick.
 */
package app.bask.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.load.ImageLoader;
import app.image.request.ImageRequest;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.core.compat.wedget.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 晒单关联商品列表
 */
public class BaskGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values stored in itemTypes; onCreateViewHolder treats any value other than
     * TYPE_GUESS or TYPE_JOIN as a goods card.
     */
    private static final int TYPE_GUESS = 1;
    private static final int TYPE_JOIN = 2;
    private static final int TYPE_GOODS = 3;

    public final GoodsClickListener listener;
    /**
     * Rows shown as cards; the card at position p shows rows.get(p - headerCount).
     */
    public List<BaskGoodsProductBean.RowsBean> rows = new ArrayList<>();
    public final boolean showHeader;
    /**
     * One view type per adapter position, so its size is the item count; header types come first,
     * then one TYPE_GOODS per row.
     */
    public final List<Integer> itemTypes = new ArrayList<>();
    /**
     * Number of header entries in front of the first card, used to turn an adapter position into
     * an index into rows.
     */
    public int headerCount = 0;

    public BaskGoodsAdapter(GoodsClickListener listener, boolean showHeader) {
        this.listener = listener;
        this.showHeader = showHeader;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GUESS) {
            return new GuessHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_goods_guess, parent, false));
        } else if (viewType == TYPE_JOIN) {
            return new JoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_goods_join, parent, false));
        } else {
            return new GoodsCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_goods_card, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    /**
     * Rebuilds every position from scratch. Example: showHeader true, an empty keyword and three
     * rows give [JOIN, GUESS, GOODS, GOODS, GOODS] with headerCount 2, so position 2 shows rows
     * index 0. With null or empty rows only the join header, if enabled, remains and no
     * recommendation header is added.
     */
    public void setRows(List<BaskGoodsProductBean.RowsBean> rows, String keyword) {
        // The caller's list is kept by reference, so a later appendRows adds into that same list.
        this.rows = rows;
        itemTypes.clear();
        headerCount = 0;
        if (showHeader) {
            //添加邀请商家入驻头布局
            itemTypes.add(TYPE_JOIN);
        }
        // Counted after the join header so headerCount is correct even when no rows follow.
        headerCount = itemTypes.size();
        if (rows != null && !rows.isEmpty()) {
            if (TextUtils.isEmpty(keyword)) {
                //添加为你推荐
                itemTypes.add(TYPE_GUESS);
            }
            // Counted again so the recommendation header, when added, is included.
            headerCount = itemTypes.size();

            for (int i = 0; i < rows.size(); i++) {
                itemTypes.add(TYPE_GOODS);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one card per new row and leaves headers and headerCount unchanged; null or empty input
     * does nothing. If setRows was given null, rows starts here as a new empty list.
     */
    public void appendRows(List<BaskGoodsProductBean.RowsBean> rows) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        if (this.rows == null) {
            this.rows = new ArrayList<>();
        }
        for (int i = 0; i < rows.size(); i++) {
            itemTypes.add(TYPE_GOODS);
        }
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only cards show row data; the join and recommendation headers are fixed layouts, so
        // their holders need no binding.
        if (holder instanceof GoodsCardHolder) {
            ((GoodsCardHolder) holder).bindGoodsCard(position);
        }
    }

    static class GuessHolder extends RecyclerView.ViewHolder {

        public GuessHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Join header; a tap calls onJoinClick when a listener was given, then reports the click to
     * the analytics helper.
     */
    class JoinHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public JoinHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onJoinClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Card for one goods row: image, title, subtitle with the discount highlighted, and an inner
     * list of child rows with an arrow that shows whether it is open.
     */
    class GoodsCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleText;
        public final ImageView imageView;
        public final TextView descText;
        public final ConstraintLayout awardLayout;
        public final RecyclerView innerList;
        public final ImageView arrow;

        public GoodsCardHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_goods_image);
            this.titleText = itemView.findViewById(R.id.tv_goods_title);
            this.awardLayout = itemView.findViewById(R.id.layout_award);
            this.descText = itemView.findViewById(R.id.tv_award_desc);
            this.arrow = itemView.findViewById(R.id.iv_arrow);
            // The arrow and inner list start hidden; bindGoodsCard shows the arrow only for rows
            // that have child rows.
            this.arrow.setVisibility(View.GONE);
            this.innerList = itemView.findViewById(R.id.rv_content);
            this.innerList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            // Spaces the inner list's items with a bottom gap.
            this.innerList.addItemDecoration(new GoodsItemDecoration(this, BaskGoodsAdapter.this));
            this.innerList.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        /**
         * Binds the row at position - headerCount. Any exception, such as an index outside rows,
         * is swallowed and leaves the views as they were.
         */
        public void bindGoodsCard(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                BaskGoodsProductBean.RowsBean goods = rows.get(position - headerCount);
                List<BaskGoodsProductBean.RowsBean> rows = goods.getRows();
                if (rows != null && goods.getRows().size() > 0) {
                    arrow.setVisibility(View.VISIBLE);
                    //设置适配器
                    ProductInnerAdapter innerAdapter = new ProductInnerAdapter();
                    List<BaskGoodsProductBean.RowsBean> rows1 = goods.getRows();
                    innerAdapter.goodsList.clear();
                    if (rows1 != null) {
                        innerAdapter.goodsList.addAll(rows1);
                    }
                    innerAdapter.notifyDataSetChanged();
                    innerList.setAdapter(innerAdapter);
                    // Restores the open or closed state that onClick stored on the row; the arrow
                    // is turned 180 degrees when open.
                    if (goods.isExpanded()) {
                        innerList.setVisibility(View.VISIBLE);
                        arrow.setRotation(180);
                    } else {
                        innerList.setVisibility(View.GONE);
                        arrow.setRotation(0);
                    }
                } else {
                    arrow.setVisibility(View.GONE);
                    innerList.setVisibility(View.GONE);
                }

                titleText.setText(goods.getArticle_title());
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView);
                builder.model = goods.getArticle_pic();
                // Requests the image at 50 by 50 with corner radius 3, using default_img as both
                // placeholder and error image.
                builder.overrideSize(50, 50);
                builder.roundCorners(3);
                builder.errorId = 1;
                builder.placeholderDrawable = R.drawable.default_img;
                builder.errorDrawable = R.drawable.default_img;
                builder.into(imageView);
                String subtitle = goods.getArticle_subtitle();
                String discount = goods.getArticle_discount();
                // The award row is hidden whenever the subtitle is empty.
                awardLayout.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(discount)) {
                    SpannableString ss = new SpannableString(subtitle);
                    // Only the first occurrence of the discount is coloured. Example: subtitle
                    // "Save 20 now" and discount "20" give index 5, so characters 5 to 6 are
                    // coloured. An index of 0 or -1 falls through to plain text, because only
                    // index > 0 gets the span.
                    int index = subtitle.indexOf(discount);
                    if (index > 0) {
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), com.privinia.client.android.editor.R.color.product_color)), index, index + discount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        descText.setText(ss);
                    } else {
                        descText.setText(subtitle);
                    }
                } else {
                    descText.setText(subtitle);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            try {
                // A row with children toggles its inner list and saves the new state on the row,
                // so a later bind restores it. Any other row goes to onGoodsClick. Exceptions,
                // such as a negative index when the position is NO_POSITION, are swallowed, and
                // the analytics call still runs.
                BaskGoodsProductBean.RowsBean goods = rows.get(getAdapterPosition() - headerCount);
                if (goods.getRows() != null && goods.getRows().size() > 0) {
                    //更改状态
                    if (goods.isExpanded()) {
                        innerList.setVisibility(View.GONE);
                        arrow.setRotation(0);
                        goods.setExpanded(false);
                    } else {
                        innerList.setVisibility(View.VISIBLE);
                        arrow.setRotation(180);
                        goods.setExpanded(true);
                    }

                } else {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onGoodsClick(rows.get(getAdapterPosition() - headerCount));
                    }
                }
            } catch (Exception ignored) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holds one child row of an open card; the row is kept in goods so the click listener can
     * report it.
     */
    class ProductInnerHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final RoundImageView imageView;
        public BaskGoodsProductBean.RowsBean goods;

        public ProductInnerHolder(@NonNull View itemView) {
            super(itemView);
            // One listener per holder; it reads goods when the tap happens, so it follows whatever
            // row was bound last.
            itemView.setOnClickListener(new ProductItemClickListener(ProductInnerHolder.this, BaskGoodsAdapter.this));
            titleText = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.riv_content);
        }

        /**
         * Stores the row on the holder and shows the row's title and picture.
         */
        public static void bindGoods(ProductInnerHolder holder, BaskGoodsProductBean.RowsBean rowsBean) {
            holder.goods = rowsBean;
            holder.titleText.setText(rowsBean.getArticle_title());
            ImageLoader.loadImage(holder.imageView, rowsBean.getArticle_pic());
        }

        public static BaskGoodsProductBean.RowsBean getGoods(ProductInnerHolder holder) {
            return holder.goods;
        }
    }

    /**
     * Inner list of a card's child rows; bindGoodsCard fills goodsList before attaching the
     * adapter. A null entry is skipped at bind, and the holder keeps what it showed before.
     */
    class ProductInnerAdapter extends RecyclerView.Adapter {

        public final List<BaskGoodsProductBean.RowsBean> goodsList = new LinkedList<>();

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductInnerHolder goodsCardHolder = ((ProductInnerHolder) holder);
            BaskGoodsProductBean.RowsBean rowsBean = goodsList.get(position);
            if (rowsBean != null) {
                ProductInnerHolder.bindGoods(goodsCardHolder, rowsBean);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ProductInnerHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.product_inner_white_holder, parent, false)
                );
        }
    }


    /**
     * Callbacks for a tap on a goods card or inner item, and for a tap on the join header.
     */
    public interface GoodsClickListener {
        void onGoodsClick(BaskGoodsProductBean.RowsBean goods);

        void onJoinClick();
    }
}
