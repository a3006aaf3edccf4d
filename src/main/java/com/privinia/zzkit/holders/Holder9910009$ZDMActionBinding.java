/*
 * Turns clicks on a holder's views into calls to its dispatchAction, with the action number kept
 * as a view tag under ACTION_EXTRA_KEY, and reports each click to Sensors Data tracking. The
 * constructor wires the item view itself; the bindView overloads wire further child views.
 */
package com.privinia.zzkit.holders;

import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.holderx.R;

import app.base.common.util.StringUtils;

import java.lang.reflect.Field;

@Keep
public class Holder9910009$ZDMActionBinding implements View.OnClickListener {
    public final Holder9910009 viewHolder;

    public Holder9910009$ZDMActionBinding(Holder9910009 viewHolder) {
        this.viewHolder = viewHolder;
        // Instance initializers run before this body, so ACTION_EXTRA_KEY is already set here
        // although it is declared below.
        StringUtils.setActionTag("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

    public final void bindView(View view, int action) {
        if (view == null) {
            return;
        }
        StringUtils.bindClickAction(action, view, ACTION_EXTRA_KEY, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int action = (Integer) view.getTag(ACTION_EXTRA_KEY);
        viewHolder.dispatchAction(view, action);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Only fields declared on cls itself are found; a lookup, access or cast failure is printed
     * and leaves the view unbound.
     */
    public final void bindView(Class<?> cls, String fieldName, int action) {
        try {
            Field declaredField = cls.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            bindView((View) declaredField.get(viewHolder), action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
