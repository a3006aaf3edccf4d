/*
 * Horizontal row of filter radio buttons built from two string-array resources of equal length,
 * one of display names and one of type values, with a divider view between adjacent buttons. Each
 * button's view id is its index in filterBeans, and that is how a check event maps back to its
 * bean before it goes to the registered listener. The first button starts checked without
 * notifying anyone. Later changes, whether tapped or made in code through setChecked, reach the
 * listener and analytics tracking.
 */
package com.privinia.core.module_comment_library.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentFilterBean;

import device.DeviceInfo;

import java.util.ArrayList;

public class CommentHorFilterView extends FrameLayout implements RadioGroup.OnCheckedChangeListener {

    public RadioGroup filterGroup;

    /**
     * Index-aligned with the radio button ids. It stays empty when the two resource arrays differ
     * in length.
     */
    public ArrayList<CommentFilterBean> filterBeans;

    public OnFilterCheckedListener filterListener;

    public CommentHorFilterView(Context context) {
        super(context);
        initFilterViews();
    }

    public CommentHorFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilterViews();
    }

    public CommentHorFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilterViews();
    }

    public final void initFilterViews(){
        filterBeans = new ArrayList<>();
        String[] typeNames = getContext().getResources().getStringArray(R.array.comment_filter_name_list);
        String[] typeValues = getContext().getResources().getStringArray(R.array.comment_filter_type_list);
        // If the lengths differ, no entries are built, so the row gets no buttons at all instead
        // of names paired with the wrong types.
        if (typeNames.length == typeValues.length){
            for (int i=0;i<typeNames.length;i++){
                CommentFilterBean filterBean = new CommentFilterBean();
                filterBean.setName(typeNames[i]);
                filterBean.setType(typeValues[i]);
                filterBeans.add(filterBean);
            }
        }

        filterGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.comment_hor_filter_content,null);
        LinearLayout.LayoutParams filterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single params instance is shared by every divider. Its gravity is set inside the loop,
        // always to the same value.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DeviceInfo.dimenDpToPx(getContext(),31.0F),DeviceInfo.dimenDpToPx(getContext(),10.0F));
        for (int i=0;i<filterBeans.size();i++){
            CommentFilterBean bean = filterBeans.get(i);
            CheckRadioButton radioButton = new CheckRadioButton(getContext());
            radioButton.setText(bean.getName());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            radioButton.setTextColor(androidx.appcompat.content.res.AppCompatResources.getColorStateList(getContext(),R.color.comment_hor_filter_selector));
            radioButton.setButtonDrawable(null);
            // The id is the bean's index, so the third button gets id 2. Dividers get no index id,
            // which keeps them from being mistaken for buttons by id.
            radioButton.setId(i);
            // The first button is checked before the group listener is attached below, so this
            // default selection produces no callback and no tracking event.
            if (i == 0)
                radioButton.setChecked(true);
            filterGroup.addView(radioButton,filterParams);
            // Skips the divider after the last button, so n buttons get n − 1 dividers.
            if (i != filterBeans.size() -1){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_hor_filter_item_line,null);
                itemParams.gravity = Gravity.CENTER_VERTICAL;
                filterGroup.addView(view,itemParams);
            }
        }
        filterGroup.setOnCheckedChangeListener(this);
        addView(filterGroup);
    }

    @SuppressLint("ResourceType")
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only ids from 0 to size − 1 map to a bean. Any other id, such as −1 when the group is
        // cleared, is only tracked and never reaches the listener.
        if (checkedId >= 0 && checkedId <= filterBeans.size()-1 ){
            if (filterListener != null)
                filterListener.onFilterSelected(filterBeans.get(checkedId));
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        }else {
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        }
    }

    /**
     * Compares the argument with each bean's name, not its type value. Any exception is caught and
     * printed, so a failure never propagates to the caller.
     */
    public void setChecked(String type){
        try {
            // A null or empty argument leaves the current selection as it is.
            if (TextUtils.isEmpty(type))
                return;
            // Starts at index 0, so a name with no match selects the first button.
            int id = 0;
            if (filterBeans != null && filterBeans.size() > 0){
                for (int i=0;i<filterBeans.size();i++){
                   if (TextUtils.equals(type,filterBeans.get(i).getName())){
                       id = i;
                       break;
                   }
                }
            }
            if (filterGroup != null){
                for (int i=0;i<filterGroup.getChildCount();i++) {
                    View child = filterGroup.getChildAt(i);
                    // The instanceof test makes sure only a radio button is checked, even if a
                    // divider shares the id. Checking it fires onCheckedChanged and so the
                    // listener, unless that button was already checked.
                    if (child.getId() == id && child instanceof RadioButton){
                        RadioButton radioButton = (RadioButton) child;
                        radioButton.setChecked(true);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Only one listener is held. A new call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setOnFilterCheckedChanged(OnFilterCheckedListener listener) {
        this.filterListener = listener;
    }

    public interface OnFilterCheckedListener{
        void onFilterSelected(CommentFilterBean bean);
    }
}
