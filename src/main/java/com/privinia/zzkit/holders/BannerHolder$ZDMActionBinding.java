/*
 * Click binding for BannerHolder. Each bound view stores an action number as a tag under one key,
 * and onClick reads it back for the holder's dispatchAction before reporting the click to the
 * Sensors Data tracker. The constructor makes the item view a click target; further views are
 * bound by reference or found by field name.
 */
package com.privinia.zzkit.holders;

import android.view.View;

import androidx.annotation.Keep;

import app.base.common.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.holderx.R;

import java.lang.reflect.Field;

@Keep
public class BannerHolder$ZDMActionBinding implements View.OnClickListener {
    public final BannerHolder viewHolder;
    /**
     * Tag key shared by every view this binding manages; onClick reads the action back from it.
     */
    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

    public BannerHolder$ZDMActionBinding(BannerHolder viewHolder) {
        this.viewHolder = viewHolder;
        StringUtils.setActionTag("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }


    public final void bindView(View view, int action) {
        if (view == null) return;
        StringUtils.bindClickAction(action, view, ACTION_EXTRA_KEY, this);
    }

    // Resolves a view field of the holder by name and binds it to the action
    public final void bindView(Class<?> clazz, String name, int action) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            View view = (View) field.get(viewHolder);
            bindView(view, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cast unboxes an Integer tag, so a view attached to this listener without an action
        // tag makes the click throw.
        int action = (int) v.getTag(ACTION_EXTRA_KEY);
        viewHolder.dispatchAction(v, action);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
