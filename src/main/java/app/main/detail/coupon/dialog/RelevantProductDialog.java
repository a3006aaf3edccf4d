/*
 * Shows a plain dialog of related products. showDialog stores the rows and shows the fragment, and
 * onCreateDialog builds one text row per stored JSON object inside a scroll view. The rows must be
 * set before the dialog is created, because they are read only then.
 */
package app.main.detail.coupon.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import common.util.DensityUtil;

/**
 * The deal page's "related products" sheet (show_dialog open_related_products): one row per
 * related article, its title and price.
 */
public class RelevantProductDialog extends DialogFragment {
    public List<JsonObject> items = new ArrayList<>();

    public void showDialog(FragmentManager manager, List<JsonObject> data) {
        // A null list keeps the previous rows (empty at first), so the dialog still opens.
        if (data != null) {
            items = data;
        }
        show(manager, "relevant_product");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 12dp is converted to pixels for the current screen density.
        int padding = DensityUtil.dp2px(requireContext(), 12);
        for (JsonObject item : items) {
            TextView row = new TextView(requireContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(DensityUtil.getString(item, "article_title") + "  " + DensityUtil.getString(item, "article_price"));
            list.addView(row);
        }
        // The vertical list is wrapped in a scroll view so that every row stays reachable in a
        // long list.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(scrollView);
        return dialog;
    }
}
