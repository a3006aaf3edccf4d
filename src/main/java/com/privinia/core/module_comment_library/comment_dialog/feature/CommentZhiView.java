/*
 * Horizontal row of a fixed grey caption followed by a radio group inflated from a layout
 * resource, from which the user picks a verdict on a deal. This view keeps no selection state of
 * its own. Callers set a choice through setChecked with a button id from that layout, and every
 * check change is only forwarded to the analytics tracker.
 */
package com.privinia.core.module_comment_library.comment_dialog.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;

public class CommentZhiView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    public TextView titleView;
    public RadioGroup radioGroup;

    public CommentZhiView(Context context) {
        super(context);
        initViews();
    }

    public CommentZhiView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initViews();
    }

    public CommentZhiView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initViews();
    }

    /**
     * Each constructor calls this, so both children exist before any caller reaches setChecked.
     * Because it is final, a subclass cannot replace it while the superclass constructor is still
     * running.
     */
    public final void initViews(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        titleView.setTextColor(getResources().getColor(R.color.color999));
        titleView.setText("认为该好价：");
        LayoutParams titleParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(titleView,titleParam);
        // The layout is inflated with a null parent, so size params on the layout's root are not
        // applied. The wrap-content params passed to addView set the size instead.
        radioGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.comment_zhi_checked_layout,null);
        radioGroup.setOnCheckedChangeListener(this);
        LayoutParams checkedParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(radioGroup,checkedParam);
    }

    /**
     * RadioGroup.check fires onCheckedChanged, so a choice made in code is tracked as well as a
     * tap. Passing -1 clears the selection.
     */
    public void setChecked(int id){
        radioGroup.check(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
    }
}
