/*
 * Routes clicks on a Holder12019's views back to the holder. The constructor tags the item view
 * and binds v_delete to an action id. onClick reads the id stored under ACTION_EXTRA_KEY, hands
 * the view and id to the holder's dispatchAction, then reports the click to Sensors Data
 * auto-tracking.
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
public class Holder12019$ZDMActionBinding implements View.OnClickListener {

    public final Holder12019 viewHolder;

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;


    public Holder12019$ZDMActionBinding(Holder12019 viewHolder) {
        this.viewHolder = viewHolder;
        StringUtils.setActionTag("ITEM_ACTION",this.viewHolder.itemView,ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
        // Binds the delete view to the same id that Holder12019.onViewClicked handles as its
        // delete case; bindView skips it if v_delete is null.
        bindView(viewHolder.v_delete,1270493407);
    }

    public final void bindView(View view, int action) {
        if (view == null) {
            return;
        }
        StringUtils.bindClickAction(action, view, ACTION_EXTRA_KEY, this);
    }

    /**
     * getDeclaredField sees only fields declared on clazz itself. A missing field, a mismatched
     * holder or a non-View value is printed and skipped.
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
        // The tag must be an Integer for this unboxing cast to succeed.
        int actionId  = (int) view.getTag(ACTION_EXTRA_KEY);
        viewHolder.dispatchAction(view, actionId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
