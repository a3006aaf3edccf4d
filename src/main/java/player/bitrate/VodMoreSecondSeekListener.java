/*
 * Forwards user drags on a seek bar to VodMoreView's static onSecondSeekBarProgress, passing the
 * view it was built with and the new progress value. Progress changes set from code arrive with
 * fromUser false and are ignored. Touch start does nothing, and releasing the thumb records the
 * seek bar as a click with the analytics tracker.
 */
package player.bitrate;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.library.superplayer.ui.view.VodMoreView;

public class VodMoreSecondSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VodMoreView vodMoreView;

    public VodMoreSecondSeekListener(VodMoreView vodMoreView) {
        this.vodMoreView = vodMoreView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            VodMoreView.onSecondSeekBarProgress(this.vodMoreView, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
