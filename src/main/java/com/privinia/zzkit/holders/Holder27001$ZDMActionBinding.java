/*
 * Connects a Holder27001 to one click listener for both its item view and its v_more view. The
 * constructor passes the item view and ACTION_EXTRA_KEY to StringUtils.setActionTag, binds v_more
 * by field name, then registers on the item view. onClick reads the Integer action under
 * ACTION_EXTRA_KEY on the clicked view and forwards the view and action to
 * viewHolder.dispatchAction.
 */
package com.privinia.zzkit.holders;

import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.holderx.R;

import app.base.common.util.StringUtils;

import java.lang.reflect.Field;

/* 将点击事件分发给 viewHolder，并上报 Sensors Analytics 点击 */
@Keep
public class Holder27001$ZDMActionBinding implements android.view.View.OnClickListener {
        public final Holder27001 viewHolder;
        public final    int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

        public Holder27001$ZDMActionBinding(Holder27001 viewHolder) {
            this.viewHolder = viewHolder;
    StringUtils.setActionTag("ITEM_ACTION", viewHolder.itemView, ACTION_EXTRA_KEY);

    // -4347623 is the event type that Holder27001.onViewClicked answers with onMoreClick. The
    // field must be declared on the runtime class itself, or the lookup fails and v_more stays
    // unbound.
    bindView(this.viewHolder.getClass(), "v_more", -4347623);

            this.viewHolder.itemView.setOnClickListener(this);
        }

        public final void bindView(Class<?> zClass, String id, int actionKey) {
        try {
        Field field = zClass.getDeclaredField(id);
        field.setAccessible(true);
        bindView((View) field.get(this.viewHolder), actionKey);
        } catch (Exception e) {
        e.printStackTrace();
        }
        }

        public final void bindView(View view, int actionKey) {
        if(view == null) return;

        StringUtils.bindClickAction(actionKey, view, ACTION_EXTRA_KEY, this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
        int action = (int) v.getTag(ACTION_EXTRA_KEY);

        this.viewHolder.dispatchAction(v, action);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        }
