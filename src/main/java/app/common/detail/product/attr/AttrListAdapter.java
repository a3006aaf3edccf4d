/*
 * Fills a RecyclerView with the rows of a product attribute picker. Each spec group becomes a row
 * whose tags come from a ValueTagAdapter. When there are two or more products, one extra last row
 * uses a ProductTagAdapter to list them. setData swaps in new data and redraws every row. Each
 * holder keeps the tag adapter it was last bound with and, through its static getters, exposes
 * that adapter together with the outer listener and the picker type to the tag click handler it
 * installs. Tag selection and enabled state come from integer flags on the beans.
 */
package app.common.detail.product.attr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.compat.common.widget.tagflow.FlowLayout;
import com.privinia.core.compat.common.widget.tagflow.TagFlowLayout;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;

import app.detail.catalog.widget.TagAdapter;
import g.l.d.n.attr.AttrTagClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute picker's rows: one row of value tags per spec group, then (when the series has
 * several products) one row of product tags. A row keeps at most one tag selected.
 */
public class AttrListAdapter extends RecyclerView.Adapter<AttrListAdapter.AttrViewHolder> {

    /**
     * Implemented by the screen that owns the picker. Holders reach it through the adapter, so it
     * is passed to the tag click handler via AttrViewHolder.getListener.
     */
    public interface Listener {
        /** A value was picked or unpicked in the picker opened as type: reload the attributes. */
        void onSortChanged(int type);

        /** The picker was confirmed with this product, spec and the spec's buy link. */
        void onGuiGeAction(String pid, String skuName, String guigeBuyUrl, int type);
    }

    /**
     * Never null after setData, which replaces a missing list with an empty one. That lets
     * getItemCount and onBindViewHolder call size() without a null check.
     */
    public List<WikiProductAttrBean.AttrBean> attrs = new ArrayList<>();
    /**
     * May be null. The product row appears only with two or more products, so a single product
     * shows no row.
     */
    public List<WikiProductAttrBean.ProductBean> products;
    public Listener listener;
    /**
     * The picker type given to setData, handed back in Listener callbacks so the host knows which
     * picker changed.
     */
    public int type;

    public AttrListAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setData(WikiProductAttrBean.DataBean data, int type) {
        this.type = type;
        this.attrs = data == null || data.getAttrs() == null ? new ArrayList<>() : data.getAttrs();
        this.products = data == null ? null : data.getProducts();
        // The whole list is redrawn because the row count can change with both attrs and products.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttrViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_attr, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull AttrViewHolder holder, int position) {
        // Positions below attrs.size() are spec rows, and the one position after them is the
        // product row. For example, 3 attrs and 2 products give 4 rows, with position 3 the
        // product row.
        if (position < attrs.size()) {
            WikiProductAttrBean.AttrBean attr = attrs.get(position);
            holder.titleView.setText(attr.getTitle());
            // Holders are recycled between both kinds of row, so the other kind's adapter is
            // cleared. Only the adapter for this row's kind stays set on the holder.
            holder.productAdapter = null;
            holder.valueAdapter = new ValueTagAdapter(attr.getAttr_values());
            holder.tagLayout.setAdapter(holder.valueAdapter);
        } else {
            holder.titleView.setText(R.string.product_attr_model);
            holder.valueAdapter = null;
            holder.productAdapter = new ProductTagAdapter(products);
            holder.tagLayout.setAdapter(holder.productAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row only for two or more products. For example, 2 attrs with 1 product give 2
        // rows, and 2 attrs with 3 products give 3.
        return attrs.size() + (products != null && products.size() > 1 ? 1 : 0);
    }

    /**
     * Inflated with the parent only for layout params, with attachToRoot false, so the tag is
     * returned unattached.
     */
    public static TextView createTag(FlowLayout parent, String text, boolean enabled) {
        TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_attr_tag, parent, false);
        tag.setText(text);
        tag.setEnabled(enabled);
        return tag;
    }

    public static class ValueTagAdapter extends TagAdapter<WikiProductAttrBean.AttrValueBean> {
        public ValueTagAdapter(List<WikiProductAttrBean.AttrValueBean> values) {
            super(values);
        }

        @Override
        public View getView(FlowLayout parent, int position, WikiProductAttrBean.AttrValueBean value) {
            // An is_disabled value of 1 disables the tag; any other value leaves it enabled.
            return createTag(parent, value.getTitle(), value.getIs_disabled() != 1);
        }

        @Override
        public boolean isSelected(int pos, WikiProductAttrBean.AttrValueBean value) {
            // An is_select value of 1 marks the tag as preselected; any other value leaves it
            // unselected.
            return value.getIs_select() == 1;
        }
    }

    public static class ProductTagAdapter extends TagAdapter<WikiProductAttrBean.ProductBean> {
        public ProductTagAdapter(List<WikiProductAttrBean.ProductBean> products) {
            super(products);
        }

        @Override
        public View getView(FlowLayout parent, int position, WikiProductAttrBean.ProductBean product) {
            // Product tags are always enabled.
            return createTag(parent, product.getTitle(), true);
        }

        @Override
        public boolean isSelected(int pos, WikiProductAttrBean.ProductBean product) {
            return product.getIs_select() == 1;
        }
    }

    public static class AttrViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TagFlowLayout tagLayout;
        public final AttrListAdapter adapter;
        public ValueTagAdapter valueAdapter;
        public ProductTagAdapter productAdapter;

        public AttrViewHolder(View itemView, AttrListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            titleView = itemView.findViewById(R.id.tv_title);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            // The click listener is set once per holder and receives the holder itself. At click
            // time it therefore reads the adapters of the row's latest bind, not those of when the
            // holder was created.
            tagLayout.setOnTagClickListener(new AttrTagClickListener(this));
        }

        /**
         * These static accessors return the holder's current values, which change on every rebind.
         */
        public static ValueTagAdapter getValueAdapter(AttrViewHolder holder) {
            return holder.valueAdapter;
        }

        public static ProductTagAdapter getProductAdapter(AttrViewHolder holder) {
            return holder.productAdapter;
        }

        /**
         * Read through the owning adapter, so a listener replaced on the adapter is seen by every
         * holder.
         */
        public static Listener getListener(AttrViewHolder holder) {
            return holder.adapter.listener;
        }

        public static int getType(AttrViewHolder holder) {
            return holder.adapter.type;
        }
    }
}
