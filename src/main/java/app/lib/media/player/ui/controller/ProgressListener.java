/*
 * Turns the drag helper's gesture results into what the full-screen panel shows, reading and
 * writing the panel's views through FullScreenPlayer's static accessors. Brightness and volume
 * each pick an icon, set the shared overlay's percent and show it. A seek marks the panel as
 * seeking, moves both progress bars and fills the preview with a thumbnail and a time label.
 */
package app.lib.media.player.ui.controller;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.library.superplayer.ui.view.PointSeekBar;
import com.privinia.library.superplayer.ui.view.VolumeBrightnessProgressLayout;
import com.privinia.mediacore.R;

import app.lib.media.player.core.gesture.DragHelper;

/**
 * Shows a drag gesture on the full-screen panel: the volume or brightness overlay, or the seek
 * preview with the bars following the finger (committed by the panel when the finger lifts).
 */
public class ProgressListener implements DragHelper.Listener {
    public final FullScreenPlayer player;

    public ProgressListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public void onBrightnessGesture(int percent) {
        VolumeBrightnessProgressLayout layout = FullScreenPlayer.getGestureProgress(player);
        layout.setImageResource(R.drawable.superplayer_ic_light_max);
        layout.setProgress(percent);
        layout.show();
    }

    @Override
    public void onVolumeGesture(int percent) {
        VolumeBrightnessProgressLayout layout = FullScreenPlayer.getGestureProgress(player);
        // A volume of exactly 0 shows the min icon, and any other percent shows the max icon.
        layout.setImageResource(percent == 0 ? R.drawable.superplayer_ic_volume_min : R.drawable.superplayer_ic_volume_max);
        layout.setProgress(percent);
        layout.show();
    }

    @Override
    public void onSeekGesture(int progress) {
        FullScreenPlayer.setSeeking(player, true);
        PointSeekBar bar = FullScreenPlayer.getProgressBar(player);
        bar.setProgress(progress, (int) FullScreenPlayer.getBufferPercent(player));
        FullScreenPlayer.getLockProgressBar(player).setProgress(progress, (int) FullScreenPlayer.getBufferPercent(player));
        // The preview time scales progress by duration over the bar's max, with max clamped to at
        // least 1 so an empty bar cannot divide by zero; for example, duration 600, progress 250
        // and max 1000 give 150 seconds.
        long seconds = FullScreenPlayer.getDuration(player) * progress / Math.max(1, bar.getMax());
        FullScreenPlayer.getVideoProgressLayout(player).show(FullScreenPlayer.getOrientation(player),
                FullScreenPlayer.getThumbnail(player, progress), bar.getLeftMargin());
        FullScreenPlayer.getVideoProgressLayout(player).setTimeText(player.formattedTime(seconds) + "/" + player.formattedTime(FullScreenPlayer.getDuration(player)));
    }
}
