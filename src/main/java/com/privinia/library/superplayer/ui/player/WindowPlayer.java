/*
 * Inflates the window layout and routes input three ways: touches on the panel go to a
 * GestureDetector, button clicks go to onClick, and seek bar drags go to the PointSeekBar
 * callbacks. The player view pushes state in through updatePlayState and updateProgress, which
 * keep playState and duration for the toggle and seek arithmetic. Controls hide 5 seconds after
 * showControls through the shared hideViewRunnable; a drag cancels that timer and restarts it on
 * release. Commands go out by casting callback to ZZPlayerCallback, so the callback set here must
 * implement it.
 */
package com.privinia.library.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.library.superplayer.ui.view.PointSeekBar;
import com.privinia.library.superplayer.ui.view.WindowVideoProgressLayout;
import com.privinia.mediacore.R;

import app.lib.media.player.PlayState;
import app.lib.media.player.ZZPlayerCallback;
import core.media.player.base.ScreenMode;

/**
 * The inline panel: play/pause, the times and seek bar (with the time preview while dragging),
 * the full-screen button and the replay cover. A tap shows or hides the controls; with gestures on
 * a double tap pauses or resumes; with the tool bar off the top bar (title) never shows.
 */
public class WindowPlayer extends AbsPlayer implements View.OnClickListener, PointSeekBar.OnSeekBarChangeListener {
    public View topLayout;
    public LinearLayout bottomLayout;
    public View replayLayout;
    public ImageView pauseIcon, fullscreenIcon;
    public TextView titleView, currentTimeView, durationView;
    public PointSeekBar progressBar;
    public WindowVideoProgressLayout videoProgressLayout;
    public GestureDetector gestureDetector;
    /**
     * Off by default, so double taps do nothing until setGestureEnabled(true) is called.
     */
    public boolean gestureEnabled;
    /**
     * Also off by default, so the top bar stays hidden until setToolEnabled(true) and a later
     * showControls.
     */
    public boolean toolEnabled;
    public boolean controlsShown;
    /**
     * True while the user drags the seek bar. updateProgress then leaves the bar alone so it does
     * not jump under the finger.
     */
    public boolean seeking;
    public PlayState playState = PlayState.NONE;
    /**
     * The total length in seconds from the last updateProgress, never negative, and 0 until the
     * first update.
     */
    public long duration;

    public WindowPlayer(Context context) {
        this(context, null);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_player_window, this);
        topLayout = findViewById(R.id.superplayer_rl_top);
        bottomLayout = findViewById(R.id.superplayer_ll_bottom);
        replayLayout = findViewById(R.id.superplayer_ll_replay);
        pauseIcon = findViewById(R.id.superplayer_iv_pause);
        fullscreenIcon = findViewById(R.id.superplayer_iv_fullscreen);
        titleView = findViewById(R.id.superplayer_tv_title);
        currentTimeView = findViewById(R.id.superplayer_tv_current);
        durationView = findViewById(R.id.superplayer_tv_duration);
        progressBar = findViewById(R.id.superplayer_seekbar_progress);
        videoProgressLayout = findViewById(R.id.superplayer_video_progress_layout);
        progressBar.setOnSeekBarChangeListener(this);
        pauseIcon.setOnClickListener(this);
        fullscreenIcon.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector receive the rest of the gesture and
                // report taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed waits out the double-tap timeout, so a double tap does not
                // also flip the controls.
                if (controlsShown) {
                    hideControls();
                } else {
                    showControls();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!gestureEnabled) {
                    return false;
                }
                togglePlay();
                return true;
            }
        });
    }

    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    public void setToolEnabled(boolean enabled) {
        this.toolEnabled = enabled;
        if (!enabled) {
            // This only hides the bar. Turning the tools back on shows the top bar at the next
            // showControls.
            topLayout.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and since onDown returns true, this panel consumes
        // each touch that reaches it.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void showControls() {
        controlsShown = true;
        bottomLayout.setVisibility(VISIBLE);
        if (toolEnabled) {
            topLayout.setVisibility(VISIBLE);
        }
        // Removing the pending hide first restarts the 5-second timer instead of queueing a second
        // hide. For example, a tap at 3 s pushes the hide to 8 s.
        removeCallbacks(hideViewRunnable);
        postDelayed(hideViewRunnable, 5000);
    }

    @Override
    public void hideControls() {
        controlsShown = false;
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    public void togglePlay() {
        if (callback == null) {
            return;
        }
        // LOADING counts as playing, so a tap while buffering pauses. Any other state, END
        // included, resumes.
        if (playState == PlayState.PLAYING || playState == PlayState.LOADING) {
            ((ZZPlayerCallback) callback).onPause();
        } else {
            ((ZZPlayerCallback) callback).onResume();
        }
    }

    @Override
    public void updatePlayState(PlayState state) {
        playState = state;
        // The icon follows the same rule as togglePlay: the pause icon shows for PLAYING and
        // LOADING, the play icon otherwise.
        pauseIcon.setImageResource(state == PlayState.PLAYING || state == PlayState.LOADING
                ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
        // The replay cover shows only at END and hides again on any other state.
        toggleView(replayLayout, state == PlayState.END);
    }

    @Override
    public void updateProgress(long currentSeconds, long playableDuration, long totalSeconds) {
        // Clamped to 0, so a negative total shows 00:00 and skips the bar update below.
        duration = Math.max(0, totalSeconds);
        currentTimeView.setText(formattedTime(Math.max(0, currentSeconds)));
        durationView.setText(formattedTime(duration));
        if (!seeking && duration > 0) {
            // Progress is scaled to the bar's max, while the second value is the buffered share in
            // percent. For example, 30 of 120 s with max 1000 gives 250, and 60 playable seconds
            // give 50.
            progressBar.setProgress(Math.round(currentSeconds * 1f / duration * progressBar.getMax()),
                    (int) (playableDuration * 100 / duration));
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.superplayer_iv_pause) {
            togglePlay();
        } else if (v.getId() == R.id.superplayer_iv_fullscreen) {
            // This only asks the callback to switch to full screen; the panel changes nothing
            // itself.
            if (callback != null) {
                ((ZZPlayerCallback) callback).onSwitchPlayMode(ScreenMode.FULLSCREEN);
            }
        } else if (v.getId() == R.id.superplayer_ll_replay) {
            // Replay sends onResume, the same command togglePlay sends at END.
            if (callback != null) {
                ((ZZPlayerCallback) callback).onResume();
            }
        }
    }

    @Override
    public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The arithmetic stays in longs and multiplies before dividing. For example, progress
            // 500 of 1000 on a 200 s video shows 01:40/03:20. Math.max keeps a zero max from
            // dividing by zero.
            videoProgressLayout.setTimeText(formattedTime(duration * progress / Math.max(1, seekBar.getMax())) + "/" + formattedTime(duration));
            videoProgressLayout.show();
        }
    }

    @Override
    public void onStartTrackingTouch(PointSeekBar seekBar) {
        seeking = true;
        // Cancels the auto-hide so the controls stay up while dragging.
        removeCallbacks(hideViewRunnable);
    }

    @Override
    public void onStopTrackingTouch(PointSeekBar seekBar) {
        seeking = false;
        if (callback != null) {
            ((ZZPlayerCallback) callback).onSeekTo((int) (duration * seekBar.getProgress() / Math.max(1, seekBar.getMax())));
        }
        // Posts the hide again without removing one first, since onStartTrackingTouch already
        // removed it.
        postDelayed(hideViewRunnable, 5000);
    }
}
