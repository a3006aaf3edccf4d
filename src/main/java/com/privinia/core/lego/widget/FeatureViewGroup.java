/*
 * Flexbox container that tracks its FeatureView children by feature name and feeds them from a
 * JSON array. setData first folds items that carry an inject key into the content of their target
 * item. It then hands each remaining item to the child whose feature name equals the item's type
 * and sets that child's flex order to the item's position. Children are registered in addView and
 * dropped in onViewRemoved, so only attached feature views receive data or styles.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.privinia.core.zzuifeature.library.Feature;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureViewGroup extends FlexboxLayout {

    public final Map<String, FeatureView> featureViews = new HashMap<>();

    public FeatureViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Items carrying an "inject" key are prepended to the "content" of the item whose data_id matches.
    public final List<JSONObject> mergeInjected(JSONArray arrays) throws JSONException {
        List<JSONObject> items = new LinkedList<>();
        Map<String, List<JSONObject>> injectors = new HashMap<>();

        for (int i = 0; i < arrays.length(); i++) {
            JSONObject item = arrays.getJSONObject(i);
            if (!item.has("inject")) {
                items.add(item);
            } else {
                // Injectors are grouped by target id in input order and never appear in the
                // returned list.
                List<JSONObject> targets = injectors.get(item.getString("inject"));
                if (targets == null) {
                    targets = new LinkedList<>();
                    injectors.put(item.getString("inject"), targets);
                }
                targets.add(item);
            }
        }

        // The returned objects are the ones stored in the input array, so their content is
        // rewritten in place.
        for (JSONObject node : items) {
            // Items lacking either key stay unchanged, and injectors whose id matches no item are
            // dropped.
            if (node.has("content") && node.has("data_id")) {
                String id = node.getString("data_id");
                if (!injectors.containsKey(id)) {
                    continue;
                }
                List<JSONObject> inject = injectors.get(id);
                // Each injector is prepended in turn, so injectors A then B on one target give
                // content [B, A, original...].
                for (JSONObject injectSource : inject) {
                    // Re-read on every pass so the array written by the previous injector is the
                    // one extended.
                    JSONArray contents = node.getJSONArray("content");
                    JSONArray newContents = new JSONArray();
                    newContents.put(injectSource);
                    for (int i = 0; i < contents.length(); i++) {
                        newContents.put(contents.get(i));
                    }
                    node.put("content", newContents);
                }
            }
        }

        return items;
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof FeatureView) {
            FeatureView featureView = ((FeatureView) child);
            String name = featureView.getFeatureName();
            // A later FeatureView with the same name overwrites the entry, and removing either
            // view then drops that name entirely.
            featureViews.put(name, featureView);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof FeatureView) {
            featureViews.remove(((FeatureView) child).getFeatureName());
        }
    }

    public void setData(JSONArray data) {
        if (data == null) {
            // Null data unbinds every tracked child.
            for (FeatureView fv : featureViews.values()) {
                fv.setFeatureData(null);
            }
            return;
        }

        try {
            List<JSONObject> mergeItems = mergeInjected(data);
            for (int i = 0; i < mergeItems.size(); i++) {
                // A failing item is logged and skipped so later items still bind.
                try {
                    bindItem(i, mergeItems.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only merging can reach here; every child is unbound, though input items may already
            // be partly rewritten.
            setData(null);
        }
    }

    /**
     * Children whose feature is null skip the style.
     */
    public void setStyle(Feature.Style style) {
        for (FeatureView fv : featureViews.values()) {
            fv.setFeatureStyle(style);
        }

    }

    /**
     * Index is the position in the merged list: input [injector, A, B] gives A order 0 and B order
     * 1.
     */
    public final void bindItem(int index, JSONObject item) throws JSONException {
        if (!item.has("type")) {
            return;
        }
        String type = item.getString("type");
        FeatureView fv = featureViews.get(type);
        // Unmatched types are ignored but still consume their index, leaving a gap in the orders.
        if (fv == null) return;

        fv.setFeatureData(item);
        ViewGroup.LayoutParams lp = fv.getLayoutParams();
        // Order is set only for flexbox layout params; other params keep XML order.
        if (lp instanceof FlexboxLayout.LayoutParams) {
            ((FlexboxLayout.LayoutParams) lp).setOrder(index);
        }
    }
}
