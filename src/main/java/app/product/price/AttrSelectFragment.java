/*
 * Bottom sheet for picking a product's specs: setData hands the attribute data to the
 * AttrListAdapter and fills the header (picture, price note, spec text) from data's product. The
 * header views exist only after onCreateDialog, so bindProduct runs both in setData and there, and
 * whichever comes second fills the header. confirm takes the product flagged is_select in the
 * series list, falling back to data's product, and passes its hash id, the selected value ids, its
 * article url and type to the listener.
 */
package app.product.price;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;

import app.common.detail.product.attr.AttrListAdapter;
import app.image.request.ImageRequest;
import share.sheet.SafeDialogFragment;

/**
 * The attribute (spec) picker: the product's spec groups and, for a series, its products, each row
 * with one tag selected at most. Picking a value reloads the attributes (onSortChanged); the confirm
 * button hands the chosen product and spec to the page (onGuiGeAction).
 */
public class AttrSelectFragment extends SafeDialogFragment {

    public static final String EMPTY_TAG = "";

    public AttrListAdapter.Listener listener;
    public AttrListAdapter adapter;
    public WikiProductAttrBean.DataBean data;
    /**
     * Handed back unchanged to onGuiGeAction when the user confirms.
     */
    public int type;
    public int proType;

    public ImageView picView;
    public TextView priceView;
    public TextView specsView;

    public AttrSelectFragment(AttrListAdapter.Listener listener) {
        this.listener = listener;
        this.adapter = new AttrListAdapter(listener);
    }

    /**
     * May run before the sheet is built; the header then stays empty until onCreateDialog calls
     * bindProduct.
     */
    public void setData(WikiProductAttrBean.DataBean data, int type, int proType) {
        this.data = data;
        this.type = type;
        this.proType = proType;
        adapter.setData(data, type);
        bindProduct();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View sheet = View.inflate(getContext(), R.layout.dialog_bottom_sheet_attr, null);
        picView = sheet.findViewById(R.id.iv_pic);
        priceView = sheet.findViewById(R.id.tv_price);
        specsView = sheet.findViewById(R.id.tv_specs);
        RecyclerView recyclerView = sheet.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        sheet.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        bindProduct();
        dialog.setContentView(sheet);

        View parent = (View) sheet.getParent();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows around the sheet.
        parent.setBackground(new ColorDrawable(0));
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // PeekHeightLayoutListener gets the behavior and both views after a layout pass, when
        // their measured sizes are known.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener(this, behavior, sheet, parent));
        return dialog;
    }

    public void bindProduct() {
        // A null priceView means the dialog is not built yet; without data or a product, the
        // header keeps whatever it showed before.
        if (priceView == null || data == null || data.getProduct() == null) {
            return;
        }
        WikiProductAttrBean.ProductBean product = data.getProduct();
        priceView.setText(product.getPro_price_note());
        specsView.setText(product.getAttr_values());
        ImageRequest.Builder builder = new ImageRequest.Builder(picView);
        builder.model = product.getPro_pic();
        builder.errorId = builder.placeholderId = R.drawable.loading_image_default;
        builder.into(picView);
    }

    /** The chosen product of the series (else the one the selection names) with the selected spec. */
    public void confirm() {
        if (data == null || listener == null) {
            return;
        }
        WikiProductAttrBean.ProductBean product = data.getProduct();
        if (data.getProducts() != null) {
            // The loop keeps the last item with is_select 1, so if several are flagged the later
            // one wins; if none is flagged, data's product stays.
            for (WikiProductAttrBean.ProductBean item : data.getProducts()) {
                if (item.getIs_select() == 1) {
                    product = item;
                }
            }
        }
        if (product == null) {
            return;
        }
        // buildSelectedKey(null) joins the ids with commas.
        listener.onGuiGeAction(product.getHash_id(), buildSelectedKey(null), product.getArticle_url(), type);
    }

    /** The ids of the selected values, in row order, joined by separator (a comma when null). */
    public String buildSelectedKey(String separator) {
        // Example: value ids 12 (selected), 13 and 40 (selected) give "12,40" with a null or empty
        // separator and "12|40" with "|". A separator goes only between ids, never first or last.
        StringBuilder key = new StringBuilder();
        // With no data or no attrs the key is empty, so confirm then sends no selected spec.
        if (data == null || data.getAttrs() == null) {
            return "";
        }
        for (WikiProductAttrBean.AttrBean attr : data.getAttrs()) {
            if (attr.getAttr_values() == null) {
                continue;
            }
            for (WikiProductAttrBean.AttrValueBean value : attr.getAttr_values()) {
                if (value.getIs_select() == 1) {
                    if (key.length() > 0) {
                        key.append(TextUtils.isEmpty(separator) ? "," : separator);
                    }
                    key.append(value.getId());
                }
            }
        }
        return key.toString();
    }

    public void show(FragmentManager manager) {
        show(manager, EMPTY_TAG);
    }
}
