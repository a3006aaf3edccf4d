/*
 * reset must run at the start of each drag. It records the view size, the starting progress and
 * maximum, the music-stream volume and the window brightness, and clears scrollMode. onScroll then
 * computes each value from those start values plus the total offset from the down event, not from
 * the previous move.
 */
package app.lib.media.player.core.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Turns a drag over the video into a gesture: the first move decides it (scrollMode 3 seeks for a
 * sideways drag; an upright drag sets brightness on the left half, 1, or volume on the right half,
 * 2), and each move after it reports the new value to the listener.
 */
public class DragHelper {

    public interface Listener {
        void onBrightnessGesture(int percent);

        void onVolumeGesture(int percent);

        void onSeekGesture(int progress);
    }

    public final Context context;
    public final AudioManager audioManager;
    public Listener listener;
    /** 0 until the drag's direction is known, then 1 brightness, 2 volume, 3 seek. */
    public int scrollMode;
    public int seekProgress;
    public int viewWidth, viewHeight, startProgress, maxProgress;
    public int startVolume;
    public float startBrightness;

    public DragHelper(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void reset(int width, int height, int progress, int max) {
        scrollMode = 0;
        viewWidth = width;
        viewHeight = height;
        startProgress = progress;
        seekProgress = progress;
        maxProgress = max;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 0.5 is used when screenBrightness is negative, meaning the window follows the system
        // setting, or when the context is not an Activity.
        startBrightness = 0.5f;
        if (context instanceof Activity) {
            float brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (brightness >= 0) {
                startBrightness = brightness;
            }
        }
    }

    public void onScroll(MotionEvent down, MotionEvent move) {
        if (down == null || move == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float dx = move.getX() - down.getX();
        // This is reversed so that dragging up gives a positive dy, which raises volume and
        // brightness.
        float dy = down.getY() - move.getY();
        if (scrollMode == 0) {
            if (Math.abs(dx) > Math.abs(dy)) {
                scrollMode = 3;
            } else {
                // A drag exactly diagonal counts as upright, since the sideways test is strictly
                // greater.
                scrollMode = down.getX() < viewWidth / 2f ? 1 : 2;
            }
        }
        if (scrollMode == 3) {
            // A full-width drag spans the whole range. With width 1000, max 600, start 100 and dx
            // 250, the result is 100 + 150 = 250, which is then clamped to 0..max.
            seekProgress = startProgress + (int) (dx / viewWidth * maxProgress);
            seekProgress = Math.max(0, Math.min(maxProgress, seekProgress));
            if (listener != null) {
                listener.onSeekGesture(seekProgress);
            }
        } else if (scrollMode == 2) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A full-height drag spans the whole volume range. With max 15, start 5 and dy half
            // the height, the result is 5 + round(7.5) = 13.
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(dy / viewHeight * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            if (listener != null) {
                // This is a percentage of the maximum; the check avoids dividing by a maximum of
                // 0.
                listener.onVolumeGesture(max > 0 ? volume * 100 / max : 0);
            }
        } else {
            // The 0.01 floor keeps brightness above zero, and a full-height drag changes it by
            // 1.0.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / viewHeight));
            if (context instanceof Activity) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.screenBrightness = brightness;
                ((Activity) context).getWindow().setAttributes(params);
            }
            if (listener != null) {
                listener.onBrightnessGesture(Math.round(brightness * 100));
            }
        }
    }
}
