/*
 * Drop-down popup that lists filter options as radio buttons and reports the one chosen. show
 * rebuilds the buttons from a list of FilterBean on each call and gives each button its list index
 * as its view id. When a button becomes checked, onFilterChecked passes that index to the
 * OnFilterSelectedListener and dismisses the popup. FilterBean pairs the shown title with the
 * param that is compared against the current filter.
 */
package com.privinia.client.android.community.detail.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;

public class FilterPopupWindow extends PopupWindow {

    public RadioGroup radioGroup;
    public Context context;
    public OnFilterSelectedListener listener;

    public FilterPopupWindow(Context context, OnFilterSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        View view = LayoutInflater.from(this.context).inflate(R.layout.pop_filter, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable together with outside touch lets a tap outside the popup close it.
        setFocusable(true);
        setClippingEnabled(false);
        setOutsideTouchable(true);

        // Colour 0 is fully transparent, so only the inflated layout shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        radioGroup = (RadioGroup) view.findViewById(R.id.layout_filter);
        radioGroup.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @SensorsDataInstrumented
    public void onFilterChecked(CompoundButton compoundButton, boolean b){
        // Only a button turning checked acts. The button that is unchecked by the same change also
        // calls here with b false, and is only tracked.
        if (b) {
            if (listener != null) {
                listener.onFilterSelected(compoundButton.getId());
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * Lists the filters as radio buttons numbered by their place in the list (the current one
     * checked) and shows the popup under the anchor.
     */
    public void show(View anchor, java.util.List<FilterBean> filters, String current) {
        // Clearing first lets show be called again with a different list without keeping the old
        // buttons.
        radioGroup.removeAllViews();
        for (int i = 0; i < filters.size(); i++) {
            android.widget.RadioButton button = new android.widget.RadioButton(context);
            // Ids are list positions 0 to n-1, so choosing the third filter reports id 2.
            button.setId(i);
            button.setText(filters.get(i).getTitle());
            // The current filter is matched by param, not by title. setChecked runs before the
            // listener is attached, so marking it does not fire a selection.
            button.setChecked(filters.get(i).getParam().equals(current));
            button.setOnCheckedChangeListener(this::onFilterChecked);
            radioGroup.addView(button);
        }
        showAsDropDown(anchor);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int id);
    }
    @Keep
    public static class FilterBean {
        public String title;
        public String param;

        public FilterBean(String title, String param) {
            this.title = title;
            this.param = param;
        }

        public String getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
