/*
 * Applies the same click routing as the 12025 binding to Holder20001. The whole item view carries
 * one action, and the holder's v_more view, found by reflection on its field name, carries a
 * second. Each click is passed to dispatchAction with the action stored on the clicked view, then
 * reported to the analytics helper.
 */
package com.privinia.zzkit.holders;

import com.privinia.core.holderx.R;
import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.common.util.StringUtils;

import java.lang.reflect.Field;

@Keep
public class Holder20001$ZDMActionBinding implements View.OnClickListener {
   public final Holder20001 viewHolder;
   public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

   public Holder20001$ZDMActionBinding(Holder20001 viewHolder) {
      this.viewHolder = viewHolder;
      StringUtils.setActionTag("ITEM_ACTION", viewHolder.itemView, this.ACTION_EXTRA_KEY);

      viewHolder.itemView.setOnClickListener(this);
      // This is the code Holder20001.onViewClicked handles as the more-button click.
      // viewHolder.getClass() is the runtime class, and getDeclaredField only sees fields that
      // class declares itself.
      this.bindView(viewHolder.getClass(), "v_more", -4347623);
   }

   public final void bindView(View view, int action) {
      if (view == null) return;
      StringUtils.bindClickAction(action, view, this.ACTION_EXTRA_KEY, this);
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      int action = (int) view.getTag(this.ACTION_EXTRA_KEY);
      this.viewHolder.dispatchAction(view, action);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public final void bindView(Class holderClass, String fieldName, int action) {
      try {
         Field declaredField = holderClass.getDeclaredField(fieldName);
         declaredField.setAccessible(true);
         this.bindView((View) declaredField.get(viewHolder), action);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
