/*
 * Routes taps on a Holder9910004 item to the holder's dispatchAction, using an integer action type
 * stored as a view tag under one shared key. The constructor tags the item view and makes this
 * object its click listener. bindView attaches more child views, either given directly or looked
 * up by field name through reflection.
 */
package com.privinia.zzkit.holders;

import com.privinia.core.holderx.R;
import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.common.util.StringUtils;

import java.lang.reflect.Field;

/**
 * Keep holds this class and its name through code shrinking.
 */
@Keep
public class Holder9910004$ZDMActionBinding implements View.OnClickListener {
    public final Holder9910004 viewHolder;
    public final int ACTION_EXTRA_KEY;

    public Holder9910004$ZDMActionBinding(Holder9910004 viewHolder) {
        this.ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;
        this.viewHolder = viewHolder;
        StringUtils.setActionTag("ITEM_ACTION", this.viewHolder.itemView, this.ACTION_EXTRA_KEY);

        this.viewHolder.itemView.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each clicked view needs an Integer tag under ACTION_EXTRA_KEY; a missing tag throws when
        // it is unboxed to int.
        int type = (Integer) v.getTag(this.ACTION_EXTRA_KEY);
        this.viewHolder.dispatchAction(v, type);


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void bindView(Class<?> clazz, String fieldName, int type) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            View view = (View) field.get(this.viewHolder);
            this.bindView(view, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindView(View view, int type) {
        if(view == null) return;
        StringUtils.bindClickAction(type, view, this.ACTION_EXTRA_KEY, this);
    }
}
