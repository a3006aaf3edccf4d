/*
 * Handles taps in an attribute's tag flow, using the holder's value adapter first and its product
 * adapter only when the value adapter is absent or the position is outside it. A tap flips the
 * tapped item's selection and clears all others, so at most one item stays selected and a second
 * tap deselects it. The adapter is then told to redraw. Only value taps also report onSortChanged
 * with the holder's type. It returns false when the tap is ignored.
 */
package g.l.d.n.attr;

import android.view.View;

import app.common.detail.product.attr.AttrListAdapter.AttrViewHolder;

import com.privinia.core.compat.common.widget.tagflow.FlowLayout;
import com.privinia.core.compat.common.widget.tagflow.TagFlowLayout;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;

public class AttrTagClickListener implements TagFlowLayout.OnTagClickListener {

    public final AttrViewHolder holder;

    public AttrTagClickListener(AttrViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        if (position < 0) {
            return false;
        }
        if (AttrViewHolder.getValueAdapter(this.holder) != null && position < AttrViewHolder.getValueAdapter(this.holder).getCount()) {
            WikiProductAttrBean.AttrValueBean attrValueBean = AttrViewHolder.getValueAdapter(this.holder).data.get(position);
            // Null or disabled values (is_disabled 1) are ignored without touching the selection.
            // For example, with A selected, tapping B leaves only B selected, and tapping B again
            // clears all three.
            if (attrValueBean == null || attrValueBean.getIs_disabled() == 1) {
                return false;
            }
            // Toggle the tapped value and clear every other one
            for (int i = 0; i < AttrViewHolder.getValueAdapter(this.holder).getCount(); i++) {
                WikiProductAttrBean.AttrValueBean attrValueBean2 = (WikiProductAttrBean.AttrValueBean) AttrViewHolder.getValueAdapter(this.holder).getItem(i);
                if (i == position) {
                    attrValueBean2.setIs_select(attrValueBean2.getIs_select() == 0 ? 1 : 0);
                } else {
                    attrValueBean2.setIs_select(0);
                }
            }
            AttrViewHolder.getValueAdapter(this.holder).dataChangedListener.onChanged();
            if (AttrViewHolder.getListener(this.holder) != null) {
                // This callback triggers the attribute reload in
                // ProductDetailFragment.onSortChanged.
                AttrViewHolder.getListener(this.holder).onSortChanged(AttrViewHolder.getType(this.holder));
            }
            return true;
        } else if (AttrViewHolder.getProductAdapter(this.holder) == null || position >= AttrViewHolder.getProductAdapter(this.holder).getCount()) {
            return false;
        } else {
            WikiProductAttrBean.ProductBean productBean = (WikiProductAttrBean.ProductBean) AttrViewHolder.getProductAdapter(this.holder).data.get(position);
            // A null product consumes the tap without changing the selection.
            if (productBean == null) {
                return true;
            }
            for (int i = 0; i < AttrViewHolder.getProductAdapter(this.holder).getCount(); i++) {
                WikiProductAttrBean.ProductBean productBean2 = (WikiProductAttrBean.ProductBean) AttrViewHolder.getProductAdapter(this.holder).getItem(i);
                if (i == position) {
                    productBean2.setIs_select(productBean2.getIs_select() == 0 ? 1 : 0);
                } else {
                    productBean2.setIs_select(0);
                }
            }
            // Product taps only redraw the list; no listener is notified.
            AttrViewHolder.getProductAdapter(this.holder).dataChangedListener.onChanged();
            return true;
        }
    }
}
