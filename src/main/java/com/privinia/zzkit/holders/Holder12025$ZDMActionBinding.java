/*
 * Routes clicks on a Holder12025 row to the holder. The constructor tags the item view with an
 * action and registers itself as that view's click listener. The bindView overloads can attach
 * further views, either directly or by looking up a holder field by name through reflection.
 * onClick reads the action stored on the clicked view under ACTION_EXTRA_KEY, passes it to
 * viewHolder.dispatchAction, then reports the click to the Sensors Data auto-track helper.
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
public class Holder12025$ZDMActionBinding implements View.OnClickListener {
   public final Holder12025 viewHolder;
   public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

   public Holder12025$ZDMActionBinding(Holder12025 viewHolder) {
      this.viewHolder = viewHolder;
      StringUtils.setActionTag("ITEM_ACTION", viewHolder.itemView, this.ACTION_EXTRA_KEY);
      viewHolder.itemView.setOnClickListener(this);
   }

   public final void bindView(View view, int action) {
      if (view == null) return;
      StringUtils.bindClickAction(action, view, this.ACTION_EXTRA_KEY, this);
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      // The cast unboxes the tag, so any view reaching onClick must carry an Integer under
      // ACTION_EXTRA_KEY.
      int action = (int) view.getTag(this.ACTION_EXTRA_KEY);
      this.viewHolder.dispatchAction(view, action);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   public final void bindView(Class holderClass, String fieldName, int action) {
      try {
         // getDeclaredField sees only fields that holderClass declares itself. A missing field, or
         // a value that is not a View, is caught below and only logged.
         Field declaredField = holderClass.getDeclaredField(fieldName);
         declaredField.setAccessible(true);
         this.bindView((View) declaredField.get(viewHolder), action);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
