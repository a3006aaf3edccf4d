/*
 * Drives the browser activity's video seek bar. While the user drags, it shows a time preview
 * overlay, enlarges the thumb and pauses the VideoPageFragment at page index 0. On release it
 * hides the overlay, converts the bar position to a time, seeks that fragment and restores the
 * thumb. Bar values are read as a percentage of the activity's getPageOffset value.
 */
package app.bask.imagevideo;

import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;

import app.util.ToastUtils;
import app.account.UserAccount;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BaskImgVideoBrowserActivity activity;

    public SeekBarListener(BaskImgVideoBrowserActivity baskImgVideoBrowserActivity) {
        this.activity = baskImgVideoBrowserActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags update the labels, so progress that the fragment sets itself leaves
            // them alone. Elapsed time is progress times getPageOffset over 100: progress 25 with
            // 80000 gives 20000.
            BaskImgVideoBrowserActivity.getCurrentProgressText(this.activity).setText(BaskImgVideoBrowserActivity.formatDuration((seekBar.getProgress() * BaskImgVideoBrowserActivity.getPageOffset(this.activity)) / 100));
            BaskImgVideoBrowserActivity.getAllProgressText(this.activity).setText(BaskImgVideoBrowserActivity.formatDuration(BaskImgVideoBrowserActivity.getPageOffset(this.activity)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 0 is View.VISIBLE, so the overlay appears only for the duration of the drag.
        BaskImgVideoBrowserActivity.getBottomProgressLayout(this.activity).setVisibility(0);
        BaskImgVideoBrowserActivity.getShadowView(this.activity).setVisibility(0);
        BaskImgVideoBrowserActivity.getProgressSeekBar(this.activity).setThumb(ContextCompat.getDrawable(this.activity, R.drawable.shape_corner_15_white));
        // Pausing stops the fragment's progress events from moving the bar under the finger,
        // because they only set the seek bar while it is not paused. A failed cast or lookup is
        // ignored.
        try {
            ((VideoPageFragment) this.activity.getPageFragment(0)).pause();
        } catch (Exception unused) {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 8 is View.GONE and hides the overlay shown in onStartTrackingTouch.
        BaskImgVideoBrowserActivity.getBottomProgressLayout(this.activity).setVisibility(8);
        BaskImgVideoBrowserActivity.getShadowView(this.activity).setVisibility(8);
        // Progress 50 with getPageOffset 60000 gives 3000000; dividing by 100 gives 30000, and
        // seekTo rounds that down to 30.
        float pageOffset = (seekBar.getProgress() * BaskImgVideoBrowserActivity.getPageOffset(this.activity)) * 1.0f;
        try {
            ((VideoPageFragment) this.activity.getPageFragment(0)).seekTo(pageOffset / 100.0f);
        } catch (Exception unused) {
        }
        // The seek has already been requested; when offline the user is only warned by a toast.
        if (!UserAccount.isNetworkConnected(this.activity)) {
            BaskImgVideoBrowserActivity baskImgVideoBrowserActivity = this.activity;
            ToastUtils.showToast(baskImgVideoBrowserActivity, baskImgVideoBrowserActivity.getString(R.string.toast_network_error));
        }
        BaskImgVideoBrowserActivity.getProgressSeekBar(this.activity).setThumb(ContextCompat.getDrawable(this.activity, R.drawable.shape_corner_12_white));
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
