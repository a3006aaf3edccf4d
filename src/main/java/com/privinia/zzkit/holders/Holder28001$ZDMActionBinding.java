/*
 * Connects a Holder28001's views to its click dispatch. The constructor tags the item view as
 * "ITEM_ACTION", makes itself the item view's click listener, then reads three view fields off the
 * holder by reflection and binds each to a fixed action code. On a click, the code stored under
 * ACTION_EXTRA_KEY is passed with the view to the holder's dispatchAction, and the click is then
 * reported to Sensors Data auto tracking.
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
public class Holder28001$ZDMActionBinding implements View.OnClickListener {

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

    public final Holder28001 viewHolder;

    public Holder28001$ZDMActionBinding (Holder28001 viewHolder) {
        this.viewHolder = viewHolder;
        StringUtils.setActionTag("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);

        // These three codes are the same ones grouped as the interaction case in
        // Holder28001.onViewClicked. getDeclaredField searches only the class it is given, so each
        // lookup works only while the holder's runtime class itself declares the field; otherwise
        // the exception is printed and that view stays unbound.
        bindView(this.viewHolder.getClass(), "mCommentNum", -1828625305);
        bindView(this.viewHolder.getClass(), "mCommentIcon", -852975688);
        bindView(this.viewHolder.getClass(), "mCommentContainer", -677721559);
    }

    public final void bindView(View view, int holderType) {
        // A null field value is skipped, so no listener or tag is set for it.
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
        // The unboxing cast needs an Integer tag under ACTION_EXTRA_KEY; a view without one throws
        // NullPointerException here before anything is dispatched.
        int actionType = (Integer) view.getTag(ACTION_EXTRA_KEY);
        viewHolder.dispatchAction(view, actionType);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
