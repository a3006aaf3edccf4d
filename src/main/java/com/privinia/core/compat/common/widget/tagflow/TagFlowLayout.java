/*
 * Rebuilds its children from the adapter. setAdapter stores the adapter, registers this layout as
 * the adapter's data listener and builds the tags at once. Each later onChanged drops all views
 * and asks the adapter for a fresh view per item. A tag's selected state is copied from
 * adapter.isSelected only while the tags are being built.
 */
package com.privinia.core.compat.common.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.detail.catalog.widget.TagAdapter;

/**
 * A FlowLayout whose tags come from a TagAdapter: it redraws them when the adapter reports a data
 * change, marks the adapter's selected ones, and hands a tag's tap to its OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagAdapter adapter;
    public OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, before the null check in onChanged is reached.
        adapter.dataChangedListener = this;
        onChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // Removing the views first means a null adapter leaves the layout empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            tag.setSelected(adapter.isSelected(i, item));
            // The lambda captures this copy of i, so each tag reports the index it had when it was
            // built.
            final int position = i;
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }
}
