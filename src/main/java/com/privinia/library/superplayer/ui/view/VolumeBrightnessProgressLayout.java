/*
 * A self-hiding overlay that shows a progress bar with a centre icon, for example while volume or
 * brightness is being changed. Callers set the progress and icon, then call show(), which makes
 * the overlay visible and schedules one shared HideRunnable on the view's message queue to set it
 * to GONE. Each call reuses and reschedules that same task.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privinia.mediacore.R;

public class VolumeBrightnessProgressLayout extends RelativeLayout {
   /**
    * Milliseconds the overlay stays visible after the latest show(). Both constructors set it to
    * 1000 before inflating, and setDuration can change it later.
    */
   public int duration;
   public VolumeBrightnessProgressLayout.HideRunnable hideTask;
   public ProgressBar progressBar;
   public ImageView centerImage;

   public VolumeBrightnessProgressLayout(Context context) {
      super(context);
      this.duration = 1000;
      this.initView(context);
   }

   public VolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.duration = 1000;
      this.initView(context);
   }

   public final void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.superplayer_video_volume_brightness_progress_layout, this);
      this.progressBar = this.findViewById(R.id.superplayer_pb_progress_bar);
      this.centerImage = this.findViewById(R.id.superplayer_iv_center);
      this.hideTask = new VolumeBrightnessProgressLayout.HideRunnable();
      // 8 is View.GONE, so the overlay stays hidden until the first show().
      this.setVisibility(8);
   }

   public void setProgress(int progress) {
      this.progressBar.setProgress(progress);
   }

   public void setImageResource(int resId) {
      this.centerImage.setImageResource(resId);
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   // Shows the layout and hides it again after the configured duration.
   public void show() {
      this.setVisibility(View.VISIBLE);
      // Removing the queued hide before posting it again restarts the countdown. With the default
      // 1000, calls 300 ms apart during a drag keep the overlay visible until 1000 ms after the
      // last call.
      this.removeCallbacks(this.hideTask);
      this.postDelayed(this.hideTask, (long)this.duration);
   }

   private class HideRunnable implements Runnable {
      private HideRunnable() {
      }

      @Override
      public void run() {
         VolumeBrightnessProgressLayout.this.setVisibility(View.GONE);
      }
   }
}
