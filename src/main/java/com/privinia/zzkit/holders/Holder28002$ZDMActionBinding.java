/*
 * Click binding for a Holder28002: the constructor tags the item view as "ITEM_ACTION" and
 * registers itself as its click listener, but binds no child views, so neither bindView helper is
 * called from this file. On a click, the Integer action code under ACTION_EXTRA_KEY goes with the
 * view to the holder's dispatchAction, and the click is then reported to Sensors Data auto
 * tracking.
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
public class Holder28002$ZDMActionBinding implements View.OnClickListener {

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

    public Holder28002$ZDMActionBinding (Holder28002 viewHolder) {
        this.viewHolder = viewHolder;
        StringUtils.setActionTag("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);

    }

    /**
     * Declared after the constructor, but a final field is still assigned exactly once there, so
     * its place in the class has no effect.
     */
    public final Holder28002 viewHolder;

    public final void bindView(View view, int holderType) {
        if (view == null) {
            return;
        }
        StringUtils.bindClickAction(holderType, view, ACTION_EXTRA_KEY, this);
    }

    // 通过反射按字段名取出 View 并绑定点击类型
    public final void bindView(Class<?> clz, String field, int holderType) {
        try {
            Field fl = clz.getDeclaredField(field);
            fl.setAccessible(true);

            View view = (View) fl.get(viewHolder);
            bindView(view, holderType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A view with no Integer tag under ACTION_EXTRA_KEY throws NullPointerException on
        // unboxing.
        int actionType = (Integer) view.getTag(ACTION_EXTRA_KEY);
        viewHolder.dispatchAction(view, actionType);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
