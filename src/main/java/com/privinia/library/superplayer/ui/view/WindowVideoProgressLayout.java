/*
 * A self-hiding overlay that shows a single time label. setTimeText fills the label, and show()
 * makes the overlay visible and posts a shared HideRunnable that sets it to GONE after the
 * configured duration.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.mediacore.R;

public class WindowVideoProgressLayout extends RelativeLayout {
   public int duration;
   public HideRunnable hideTask;
   public TextView timeText;

   public WindowVideoProgressLayout(Context context) {
      super(context);
      this.duration = 1000;
      this.initView(context);
   }

   public WindowVideoProgressLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.duration = 1000;
      this.initView(context);
   }

   public final void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.superplayer_video_progress_layout, this);
      this.timeText = this.findViewById(R.id.superplayer_tv_progress_time);
      // 8 is View.GONE, so the overlay stays hidden until show() is first called.
      this.setVisibility(8);
      this.hideTask = new HideRunnable();
   }

   public void setTimeText(String timeText) {
      this.timeText.setText(timeText);
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   // Shows the layout and hides it again after the configured duration.
   public void show() {
      this.setVisibility(View.VISIBLE);
      // Only the latest show() sets the timeout, because the pending hide is removed before it is
      // posted again. With the default 1000, a call at 0 ms and another at 600 ms hide the overlay
      // at 1600 ms.
      this.removeCallbacks(this.hideTask);
      this.postDelayed(this.hideTask, (long)this.duration);
   }

   private class HideRunnable implements Runnable {
      private HideRunnable() {
      }

      @Override
      public void run() {
         WindowVideoProgressLayout.this.setVisibility(View.GONE);
      }
   }
}
