/*
 * Builds a row of radio-button filter tabs from a FilterComponent and reports the chosen
 * FilterBean to an OnFilterSelectedListener. onBindData rebuilds the buttons, makes sure one is
 * checked and reports it with isPagerListener true. Later user changes arrive through
 * onCheckedChanged, which moves the isChecked flag across the bound beans and reports with false.
 * Each button's tag holds its FilterBean, which is how both paths find the data. getCheckedIndex
 * and getScrollOffset capture the visible state so selectTab can restore it without notifying the
 * listener.
 */
package com.privinia.zzkit.holders;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;

import app.kit.core.holder.base.ItemEvent;
import app.feed.holder.BaseFeedHolder;
import app.feed.holder.FilterClickListener;
import app.account.UserAccount;

import java.util.List;

public class FilterViewHolder extends BaseFeedHolder<FilterViewHolder.FilterComponent>
        implements RadioGroup.OnCheckedChangeListener, FilterClickListener {
    public final RadioGroup radioGroup;
    public final HorizontalScrollView scrollView;
    public final int baseId = R.id.filter_id;
    public OnFilterSelectedListener listener;


    public FilterViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_holder_section);
        radioGroup = itemView.findViewById(R.id.rg);
        scrollView = itemView.findViewById(R.id.scrollView);
        scrollView.setNestedScrollingEnabled(false);
        // Stores the holder on its own root view under R.id.home_filter, so code holding only the
        // item view can reach it.
        itemView.setTag(R.id.home_filter, this);
    }

    @Override
    public void onViewClicked(ItemEvent<FilterComponent, String> feedItemEvent) {

    }

    /**
     * 返回当前选中的tab索引
     */
    public int getCheckedIndex() {
        // Falls back to 0 when no button is checked; every child is assumed to be a RadioButton.
        int index = 0;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 返回滚动位置
     */
    public int getScrollOffset() {
        return scrollView.getScrollX();
    }

    public void dispatchCheckedTab() {
        FilterBean filterBean = null;
        try {
            // With no checked button the id is -1 and the lookup can return null; the resulting
            // exception is printed and nothing is reported.
            filterBean = (FilterBean) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())
                    .getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filterBean != null && listener != null) {
            // true marks this as the bind-time report, unlike the false sent from
            // onCheckedChanged.
            listener.onFilterSelected(filterBean, true);
        }
    }

    @Override
    public void onFilterSelected(OnFilterSelectedListener listener) {
        // Must be set before onBindData for the bind-time report from dispatchCheckedTab to reach
        // it.
        this.listener = listener;
    }

    public void selectTab(int tabIndex, int scrollOffset) {
        if (tabIndex == -1) {
            return;
        }
        // Detached while restoring, so the programmatic check neither notifies the listener nor
        // rewrites isChecked on the beans.
        radioGroup.setOnCheckedChangeListener(null);
        try {
            // An index past the last tab yields null and the exception is swallowed, but the
            // scroll offset below is still applied.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(tabIndex);
            radioButton.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioGroup.setOnCheckedChangeListener(this);
        scrollView.setScrollX(scrollOffset);
    }

    @Override
    public void onBindData(FilterComponent component) {
        radioGroup.removeAllViews();
        if (component == null || component.zz_content == null || component.zz_content.tab == null || component.zz_content.tab.isEmpty())
            return;
        // Detached until binding ends, so setting checked states here does not run
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(null);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, dm);
        // Tabs split the screen width among at most four. A 1080 px screen with 6 tabs gives 1080
        // / 4 = 270 px each, and the rest are reached by scrolling; with 2 tabs each is 540 px.
        int tabSize = Math.min(4, component.zz_content.tab.size());
        float width = dm.widthPixels * 1.0f / tabSize;
        int radioButtonIndex = 0;
        for (FilterBean tabItem : component.zz_content.tab) {
            final RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_holder_section_item, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams((int) width, (int) height);
            radioButton.setText(tabItem.tab_name);
            // Only tabs with a tab_id get an id and advance the counter, so tabs A(id), B(no id),
            // C(id) get baseId and baseId + 1.
            if (tabItem.tab_id != null) {
                radioButton.setId(baseId + radioButtonIndex);
                radioButtonIndex++;
            }
            radioButton.setChecked(tabItem.isChecked);
            radioButton.setTag(tabItem);
            radioGroup.addView(radioButton, layoutParams);
        }
        // If no bean arrived checked, the first tab is checked both in the view and in the data,
        // keeping the two in step.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            try {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                radioButton.setChecked(true);
                component.zz_content.tab.get(0).isChecked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dispatchCheckedTab();
        radioGroup.setOnCheckedChangeListener(this);
        // One tab or none collapses the group to zero height, hiding the bar.
        if (radioGroup.getChildCount() <= 1) {
            radioGroup.getLayoutParams().height = 0;
        } else {
            radioGroup.getLayoutParams().height = UserAccount.dpToPx(radioGroup, 34);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Without a listener only the tracking call runs, and the beans' isChecked flags are left
        // as they were.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            return;
        }
        try {
            View view = radioGroup.findViewById(id);
            Object tag = view.getTag();
            if (tag instanceof FilterBean) {
                //全部设置为 false
                for (FilterBean bean : getHolderData().zz_content.tab) {
                    bean.isChecked = false;
                }
                FilterBean bean = (FilterBean) tag;
                bean.isChecked = true;
                listener.onFilterSelected(bean, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
    }

    @Keep
    public static class FilterComponent extends ViewHolderBean {
        @SerializedName("zz_content")
        public FilterContent zz_content;
    }

    @Keep
    public static class FilterContent {
        @SerializedName("tab")
        public List<FilterBean> tab;

        @SerializedName("list_style")
        public String list_style = "0";
    }

    @Keep
    public static class FilterBean {
        @SerializedName("tab_id")
        public String tab_id;

        @SerializedName("tab_name")
        public String tab_name;

        @SerializedName("zz_type")
        public String zz_type;

        @SerializedName("zz_content")
        public List<Content> zz_content;

        @SerializedName("list_style")
        public String list_style = "0";

        @Expose(deserialize = false, serialize = false)
        public boolean isChecked = false;

        public void setList_style(String s) {
            // Null or empty input keeps the current value, which defaults to "0".
            if (!TextUtils.isEmpty(s)) {
                list_style = s;
            }
        }

        public String getTagIds() {
            return getTagContentByKey("tag");
        }

        public String getCategoryIds() {
            return getTagContentByKey("category");
        }

        public String getSubChannelIds() {
            return getTagContentByKey("data_range");
        }

        public String getBrandIds() {
            return getTagContentByKey("brand");
        }

        public String getOrder() {
            return getTagContentByKey("sort");
        }

        public String getArticleLevels() {
            return getTagContentByKey("article_levels");
        }

        /**
         * Returns the zz_content of the first Content whose zz_type equals key. It returns "" when
         * the list is null or nothing matches, and null if the match has no zz_content. For
         * example, key "sort" over [{tag,"1"},{sort,"hot"}] gives "hot".
         */
        public String getTagContentByKey(String key) {
            if (zz_content == null) return "";
            for (Content content : zz_content) {
                if (TextUtils.equals(content.zz_type, key)) {
                    return content.zz_content;
                }
            }
            return "";
        }

        @Keep
        public static class Content {
            @SerializedName("zz_type")
            public String zz_type;
            @SerializedName("zz_content")
            public String zz_content;
        }

    }

    public interface OnFilterSelectedListener {
        /**
         * isPagerListener is true for the report made while binding and false for a user's tab
         * change.
         */
        void onFilterSelected(FilterBean bean, boolean isPagerListener);
    }
}
