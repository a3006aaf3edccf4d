package com.privinia.client.android.module_user.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.client.android.module_user.R;

/**
 * One row of the user-centre settings lists: a title (attribute settingTitle) on the left and a
 * sub title on the right that the screens fill in (cache size, bind state, nickname).
 */
public class SettingItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView subTitleView;

    /**
     * There is only the XML constructor, so this view has to be inflated from a layout.
     */
    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Sizes are in sp, the default unit of setTextSize.
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        // Width 0 with weight 1 lets the title take all the room the sub title leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        subTitleView = new TextView(context);
        subTitleView.setTextSize(13);
        subTitleView.setTextColor(0xFF999999);
        addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        titleView.setText(a.getString(R.styleable.SettingItemView_settingTitle));
        // The TypedArray must be recycled. A missing settingTitle leaves the title empty.
        a.recycle();
    }

    public String getSubTitle() {
        return subTitleView.getText().toString();
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }
}
