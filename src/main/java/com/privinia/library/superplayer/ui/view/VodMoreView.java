/*
 * Inflates the more panel and wires each control to an effect. The volume bar drives the music
 * stream through AudioManager. The brightness bar drives the window of the hosting Activity. The
 * speed group and the two switches report to Callback, which is called only when set. The two bar
 * listeners receive this view. The static onFirstSeekBarProgress and onSecondSeekBarProgress take
 * it as a parameter to reach audioManager and the context.
 */
package com.privinia.library.superplayer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.privinia.mediacore.R;

import player.bitrate.VodMoreSecondSeekListener;
import player.bitrate.VodMoreSeekListener;

/**
 * The "more" panel of a VOD: volume and brightness bars, the speed choice, mirroring and
 * hardware decoding.
 */
public class VodMoreView extends LinearLayout {

    public interface Callback {
        void onSpeedChange(float speed);

        void onMirrorChange(boolean mirror);

        void onHWAcceleration(boolean accelerate);
    }

    public Callback callback;
    public SeekBar volumeBar;
    public SeekBar brightnessBar;
    public RadioGroup speedGroup;
    public Switch mirrorSwitch;
    public Switch accelerateSwitch;
    public AudioManager audioManager;

    public VodMoreView(Context context) {
        this(context, null);
    }

    public VodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_more_popup_view, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeBar = findViewById(R.id.superplayer_sb_audio);
        brightnessBar = findViewById(R.id.superplayer_sb_light);
        speedGroup = findViewById(R.id.superplayer_rg);
        mirrorSwitch = findViewById(R.id.superplayer_switch_mirror);
        accelerateSwitch = findViewById(R.id.superplayer_switch_accelerate);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starts the bar at the current volume as a percentage: 7 of a maximum 15 gives 7 * 100 /
        // 15 = 46. A maximum of 0 gives 0 instead of dividing by zero.
        volumeBar.setProgress(max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0);
        volumeBar.setOnSeekBarChangeListener(new VodMoreSeekListener(this));
        brightnessBar.setOnSeekBarChangeListener(new VodMoreSecondSeekListener(this));
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other checked id maps to 1x.
            float speed = checkedId == R.id.superplayer_rb_speed125 ? 1.25f
                    : checkedId == R.id.superplayer_rb_speed15 ? 1.5f
                    : checkedId == R.id.superplayer_rb_speed2 ? 2f : 1f;
            if (callback != null) {
                callback.onSpeedChange(speed);
            }
        });
        mirrorSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (callback != null) {
                callback.onMirrorChange(checked);
            }
        });
        accelerateSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (callback != null) {
                callback.onHWAcceleration(checked);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Volume bar, 0..100 of the music stream's range. */
    public static void onFirstSeekBarProgress(VodMoreView view, int progress) {
        int max = view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Maps the percentage back onto the stream's steps with integer division: 50 of a maximum
        // 15 gives 7. Flag 0 shows no system volume panel.
        view.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max * progress / 100, 0);
    }

    /** Brightness bar, 0..100 of the window's brightness. */
    public static void onSecondSeekBarProgress(VodMoreView view, int progress) {
        // Brightness is set on the window, so it applies to that window only. With a context that
        // is not an Activity, the bar does nothing.
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Progress 50 gives 0.5, and progress 0 gives 0.01 rather than 0, so the bar never
            // asks for zero brightness.
            params.screenBrightness = Math.max(0.01f, progress / 100f);
            activity.getWindow().setAttributes(params);
        }
    }
}
