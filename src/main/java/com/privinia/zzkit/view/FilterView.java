/*
 * Builds a horizontal row of tappable text options from an array and colours the one at the
 * selected index. A tap first recolours the row and then tells the listener which index was
 * tapped. setMargin has to come before setData, because the gap is read only while the options are
 * built. The selected index is kept across setData, so a rebuilt row highlights the same position.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import device.DeviceInfo;

/**
 * A row of text options (e.g. the post list's sorts): one is selected (red), a tap selects another
 * and tells the listener its index.
 */
public class FilterView extends LinearLayout {
    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    public OnItemSelectListener listener;
    public int margin;
    public int selected;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** The space between options, in dp. */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(String[] options) {
        removeAllViews();
        for (int i = 0; i < options.length; i++) {
            TextView option = new TextView(getContext());
            option.setText(options[i]);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first option gets no left margin, so the dp gap, converted to pixels by
            // DeviceInfo.dpToPx, sits only between options.
            params.leftMargin = i == 0 ? 0 : DeviceInfo.dpToPx(getContext(), margin);
            // Copied into an effectively final local because the click lambda cannot capture the
            // loop variable i.
            int index = i;
            option.setOnClickListener(v -> {
                setSelect(index);
                if (listener != null) {
                    listener.onItemSelect(index);
                }
            });
            addView(option, params);
        }
        // Reapplies the stored selection to the new children; an index past the last option leaves
        // every option unhighlighted.
        setSelect(selected);
    }

    public void setSelect(int index) {
        // Stores the index even when no child has it, so a later setData with more options
        // highlights that position.
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? 0xFFE62828 : 0xFF666666);
        }
    }
}
