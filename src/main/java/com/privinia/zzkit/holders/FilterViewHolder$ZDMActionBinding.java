/*
 * Routes clicks on a FilterViewHolder's views back to the holder. Each bound view carries an int
 * action id under ACTION_EXTRA_KEY. onClick reads that id, passes the view and id to the holder's
 * dispatchAction, then reports the click to Sensors Data auto-tracking.
 */
package com.privinia.zzkit.holders;

import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.holderx.R;

import app.base.common.util.StringUtils;

import java.lang.reflect.Field;

/**
 * holder view ZDM_ACTION Binding
 */
@Keep
public class FilterViewHolder$ZDMActionBinding implements View.OnClickListener {

    public final FilterViewHolder viewHolder;

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;


    public FilterViewHolder$ZDMActionBinding(FilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        StringUtils.setActionTag("ITEM_ACTION",this.viewHolder.itemView,ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    public final void bindView(View view, int action) {
        if (view == null) {
            return;
        }
        StringUtils.bindClickAction(action, view, ACTION_EXTRA_KEY, this);
    }

    /**
     * Finds the view by reflection. getDeclaredField sees only fields declared on clazz itself.
     * Any failure, such as a missing field, a holder that is not an instance of clazz, or a value
     * that is not a View, is printed and skipped.
     */
    public final void bindView(Class<?> clazz, String fieldName, int action) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            View view = (View) field.get(viewHolder);
            bindView(view, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tag under ACTION_EXTRA_KEY must be an Integer, because the cast unboxes it to int.
        int actionId  = (int) view.getTag(ACTION_EXTRA_KEY);
        viewHolder.dispatchAction(view, actionId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
