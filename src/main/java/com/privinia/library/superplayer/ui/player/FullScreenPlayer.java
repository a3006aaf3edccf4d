/*
 * Full-screen control overlay for a video player: it inflates its own layout, takes every button
 * click, seek-bar drag and screen drag, and turns them into calls on the inherited callback cast
 * to ZZPlayerCallback. The player pushes state back in through updatePlayState, updateProgress,
 * setStreamType, setVideoOrientation and the quality and point setters. Several methods share the
 * fields position, duration and liveWindow that updateProgress writes. Those fields feed every
 * seek calculation, and the locked flag is copied into the ZZPlayerView config after each change.
 * setStreamType should run before updateProgress and updateImageSpriteInfo, because both branch on
 * streamType. Two timers, hideViewRunnable and hideControlsTask, are re-posted with a 5000 ms
 * delay after most interactions.
 */
package com.privinia.library.superplayer.ui.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.library.superplayer.model.entity.InteractiveData;
import com.privinia.library.superplayer.ui.view.FullScreenVideoProgressLayout;
import com.privinia.library.superplayer.ui.view.NetProgressSpeedLayout;
import com.privinia.library.superplayer.ui.view.PointSeekBar;
import com.privinia.library.superplayer.ui.view.VodMoreView;
import com.privinia.library.superplayer.ui.view.VolumeBrightnessProgressLayout;
import com.privinia.mediacore.R;
import com.tencent.rtmp.TXImageSprite;
import com.tencent.rtmp.TXLivePlayer;

import app.lib.media.player.PlayState;
import core.media.player.base.ScreenMode;
import app.lib.media.player.StreamType;
import core.media.player.base.PlayerModel;
import core.media.player.base.VideoUrl;
import app.lib.media.player.ZZPlayerCallback;
import core.media.player.base.controller.PlayerScreenController;
import app.lib.media.player.core.gesture.DragHelper;
import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.model.BitrateOptionSecond;
import app.lib.media.player.core.model.SpriteConfig;
import app.lib.media.player.core.model.VideoPoint;
import app.lib.media.player.core.source.PlaySource;
import app.lib.media.player.core.stats.EventTracker;
import app.lib.media.player.ui.controller.GestureListener;
import app.lib.media.player.ui.controller.ProgressListener;
import app.lib.media.player.ui.controller.QualityListener;
import app.lib.media.player.ui.controller.SpeedListener;
import player.bitrate.BitratePopup;
import app.account.UserAccount;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own views and seek bar. initViews registers the two PointSeekBar listeners on
 * progressBar only, so lockProgressBar only displays progress and never reports drags or point
 * clicks.
 */
public class FullScreenPlayer extends AbsPlayer implements
        View.OnClickListener, VodMoreView.Callback, PointSeekBar.OnSeekBarPointClickListener,
        PointSeekBar.OnSeekBarChangeListener {
    /**
     * Speed choices are shared by every instance and listed fastest to slowest. speedIndex is a
     * position in this list, so its default of 3 selects the 1.0X entry; reordering the static
     * block below shifts what each stored index means.
     */
    public static List<BitrateOptionSecond> speedOptions = new ArrayList<>();
    /**
     * Posted with a 5000 ms delay to hide only the lock icon and the lock progress bar. The player
     * is held through a WeakReference, so a pending post does not keep a detached view reachable.
     */
    private static class HideControlsTask implements Runnable {
        public final WeakReference<FullScreenPlayer> playerRef;

        public HideControlsTask(FullScreenPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void run() {
            // If the view has already been collected by the time the post fires, the task does
            // nothing.
            if (playerRef.get() != null) {
                playerRef.get().lockIcon.setVisibility(GONE);
                playerRef.get().lockProgressBar.setVisibility(GONE);
            }
        }
    }

    static {
        speedOptions.add(new BitrateOptionSecond(2f, "2.0X"));
        speedOptions.add(new BitrateOptionSecond(1.5f, "1.5X"));
        speedOptions.add(new BitrateOptionSecond(1.25f, "1.25X"));
        speedOptions.add(new BitrateOptionSecond(1f, "1.0X"));
        speedOptions.add(new BitrateOptionSecond(.75f, "0.75X"));
        speedOptions.add(new BitrateOptionSecond(.5f, "0.5X"));
    }

    /**
     * Written at the end of updatePlayState and read by handlePlayState to decide whether a
     * play/pause tap pauses or resumes.
     */
    public PlayState playState = PlayState.NONE;
    public RelativeLayout topLayout;
    public LinearLayout bottomLayout, interactiveLayout;
    public LinearLayout replayBackground;
    public ImageView pauseIcon, backIcon, backIconSmall, snapshotIcon, lockIcon;
    public TextView titleView, currentTimeView, durationView, playDescView, speedChangeView, bitrateView;
    public PointSeekBar progressBar,lockProgressBar;
    public VolumeBrightnessProgressLayout gestureProgress;
    public NetProgressSpeedLayout netSpeedLayout;
    public FullScreenVideoProgressLayout videoProgressLayout;

    /**
     * Largest playback position seen while live or time-shifted, in the same seconds unit as
     * position. It is reset to 0 whenever updateProgress receives position 0, and it is the span
     * that live seeks are mapped onto.
     */
    public long liveWindow;
    /**
     * Last duration passed to updateProgress, clamped to at least 0. For live streams
     * updateProgress also caps it at 7200 after computing the bar offset.
     */
    public long duration;
    public long position;
    /**
     * Playable duration as a percentage of duration, passed to both seek bars as their secondary
     * progress. It is 1 when duration is 0.
     */
    public long bufferPercent;
    /**
     * When true, single taps only toggle the lock icon pair, screen-drag seeking in onTouchEvent
     * is skipped, and updatePlayState(END) clears the flag.
     */
    public boolean locked;
    /**
     * While true, updateProgress leaves both bars alone so a drag in progress is not overwritten.
     * onTouchEvent clears it after a drag seek, and other classes set it through setSeeking.
     */
    public boolean seeking;
    /**
     * Tracks whether the top and bottom bars are shown; onSingleTap reads it to decide between
     * hiding and showing them.
     */
    public boolean controlsShown;


    /**
     * One popup is created lazily and reused by both the quality and the speed buttons. Each open
     * swaps its listener, selected index and adapter items, and it keeps the orientation it had
     * when it was first built.
     */
    public BitratePopup popupWindow;

    /**
     * Pixel sizes are filled in initViews from dp values and applied in setVideoOrientation.
     * selectedPointIndex stays -1 until onSeekBarPointClick stores the index of a tapped marker.
     */
    public int rightPadding, leftPadding, leftMarginSmall, rightMarginSmall,selectedPointIndex=-1;

    public GestureDetector gestureDetector;
    public DragHelper dragHelper;
    public StreamType streamType;
    public List<VideoPoint> pointList;
    public TextView backToLiveView;
    public List<BitrateOption> qualityList;
    /**
     * -1 until setVideoOrientation runs. Comparisons with 0 match
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, which is the only orientation where the lock icon
     * is shown.
     */
    public int orientation = -1;
    //播放速率
    public int speedIndex = 3;
    //清晰度
    public int qualityIndex = 0;
    /**
     * Set from outside to make the next popup dismissal skip re-showing the controls; each dismiss
     * listener clears it after using it once.
     */
    public boolean suppressAutoHide = false;

    /**
     * 缩略图
     */
    public TXImageSprite imageSprite;
    public ImageView praiseIcon, collectIcon, shareIcon;


    /**
     * Tip shown above a tapped seek-bar marker. Tapping it seeks to that marker's time.
     */
    public TextView pointTipView;
    /**
     * Created in initViews before any view is bound, so every later removeCallbacks or postDelayed
     * on it has an instance to work with.
     */
    public HideControlsTask hideControlsTask;
    public InteractiveData interactiveData;

    /**
     * Each constructor delegates to the matching super constructor and then builds the view tree,
     * so fields are ready as soon as construction returns.
     */
    public FullScreenPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The static helpers below read or write the fields of the player they are given. The setters
     * return the value they stored.
     */
    public static boolean isLocked(FullScreenPlayer player) {
        return player.locked;
    }

    public static void performPlayStateClick(FullScreenPlayer player) {
        player.handlePlayState();
    }

    public static int getOrientation(FullScreenPlayer player) {
        return player.orientation;
    }

    public static long getDuration(FullScreenPlayer player) {
        return player.duration;
    }

    public static StreamType getStreamType(FullScreenPlayer player) {
        return player.streamType;
    }

    public static long getLiveWindow(FullScreenPlayer player) {
        return player.liveWindow;
    }

    public static BitratePopup getPopupWindow(FullScreenPlayer player) {
        return player.popupWindow;
    }

    public static TextView getSpeedChangeView(FullScreenPlayer player) {
        return player.speedChangeView;
    }

    //单击：未锁定时切换控制栏显隐，锁定时切换锁按钮显隐
    public static void onSingleTap(FullScreenPlayer player) {
        // Unlocked taps flip the bars and, when showing them, restart the 5000 ms hideViewRunnable
        // countdown.
        if (!player.locked) {
            if (player.controlsShown) {
                player.hideControls();
            } else {
                player.showControls();
                if (player.hideViewRunnable != null) {
                    player.removeCallbacks(player.hideViewRunnable);
                    player.postDelayed(player.hideViewRunnable, 5000);
                }
            }
        } else {
            // When locked in landscape, a tap toggles the lock icon and lock progress bar as a
            // pair. In other orientations only the timer below is re-armed.
            if (player.orientation == 0) {
                if (player.lockIcon.getVisibility() == VISIBLE) {
                    player.lockIcon.setVisibility(GONE);
                    player.lockProgressBar.setVisibility(GONE);
                } else {
                    player.lockIcon.setVisibility(VISIBLE);
                    player.lockProgressBar.setVisibility(VISIBLE);
                }
            }
            // Re-arming hideControlsTask means the lock pair disappears 5000 ms after the last
            // locked tap.
            if (player.hideControlsTask != null) {
                player.removeCallbacks(player.hideControlsTask);
                player.postDelayed(player.hideControlsTask, 5000);
            }
        }
    }

    public static ImageView getLockIcon(FullScreenPlayer player) {
        return player.lockIcon;
    }

    public static DragHelper getDragHelper(FullScreenPlayer player) {
        return player.dragHelper;
    }

    public static VolumeBrightnessProgressLayout getGestureProgress(FullScreenPlayer player) {
        return player.gestureProgress;
    }

    public static PointSeekBar getProgressBar(FullScreenPlayer player) {
        return player.progressBar;
    }

    public static long getBufferPercent(FullScreenPlayer player) {
        return player.bufferPercent;
    }

    public static PointSeekBar getLockProgressBar(FullScreenPlayer player) {
        return player.lockProgressBar;
    }

    public static FullScreenVideoProgressLayout getVideoProgressLayout(FullScreenPlayer player) {
        return player.videoProgressLayout;
    }

    /**
     * Delegates to getThumbnailAt, so it returns null when no sprite was created (non-VOD
     * streams).
     */
    public static Bitmap getThumbnail(FullScreenPlayer player, int progress) {
        return player.getThumbnailAt(progress);
    }

    /**
     * These setters let other classes update state without touching the fields directly; each
     * echoes its argument back.
     */
    public static int setQualityIndex(FullScreenPlayer player, int qualityIndex) {
        player.qualityIndex = qualityIndex;
        return qualityIndex;
    }

    public static int setSpeedIndex(FullScreenPlayer player, int speedIndex) {
        player.speedIndex = speedIndex;
        return speedIndex;
    }

    public static boolean setSuppressAutoHide(FullScreenPlayer player, boolean suppressAutoHide) {
        player.suppressAutoHide = suppressAutoHide;
        return suppressAutoHide;
    }

    public static boolean setSeeking(FullScreenPlayer player, boolean seeking) {
        player.seeking = seeking;
        return seeking;
    }

    /**
     * Inflates the full-screen layout into this view, looks up every child by id, routes their
     * clicks to onClick, and builds the gesture and drag helpers that feed onTouchEvent.
     */
    public final void initViews(Context context) {
        hideControlsTask = new HideControlsTask(this);

        // Attaching to this means every findViewById below searches the inflated children; the
        // lookups would fail if this ran later.
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_player_fullscreen, this);

        topLayout = findViewById(R.id.superplayer_rl_top);
        topLayout.setOnClickListener(this);
        bottomLayout = findViewById(R.id.superplayer_ll_bottom);
        bottomLayout.setOnClickListener(this);
        replayBackground = findViewById(R.id.superplayer_ll_replay_bg);
        LinearLayout replayLayout = (LinearLayout) findViewById(R.id.superplayer_ll_replay);
        backIcon = (ImageView) findViewById(R.id.superplayer_iv_back);
        backIconSmall = (ImageView) findViewById(R.id.superplayer_iv_back1);
        lockIcon = (ImageView) findViewById(R.id.superplayer_iv_lock);
        titleView = (TextView) findViewById(R.id.superplayer_tv_title);
        pauseIcon = (ImageView) findViewById(R.id.superplayer_iv_pause);
        snapshotIcon = (ImageView) findViewById(R.id.superplayer_iv_snapshot);
        currentTimeView = (TextView) findViewById(R.id.superplayer_tv_current);
        durationView = (TextView) findViewById(R.id.superplayer_tv_duration);
        playDescView = findViewById(R.id.tv_play_desc);
        progressBar = (PointSeekBar) findViewById(R.id.superplayer_seekbar_progress);
        lockProgressBar = (PointSeekBar)findViewById(R.id.superplayer_seekbar_progress_lock);
        // Both bars start at zero progress and zero buffer until updateProgress runs.
        progressBar.setProgress(0, 0);
        lockProgressBar.setProgress(0, 0);
        progressBar.setOnPointClickListener(this);//锚点点击
        progressBar.setOnSeekBarChangeListener(this);//手势拖动

        backToLiveView = findViewById(R.id.superplayer_tv_back_to_live);
        interactiveLayout = findViewById(R.id.top_frame_layout);
        //点赞、收藏、分享
        praiseIcon = interactiveLayout.findViewById(R.id.superplayer_iv_praise);
        collectIcon = interactiveLayout.findViewById(R.id.superplayer_iv_collect);
        shareIcon = interactiveLayout.findViewById(R.id.superplayer_iv_share);

        speedChangeView = findViewById(R.id.tv_speed_change);
        bitrateView = findViewById(R.id.tv_bitrate);

        //交互监听
        praiseIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        playDescView.setOnClickListener(this);
        speedChangeView.setOnClickListener(this);
        bitrateView.setOnClickListener(this);
        backToLiveView.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backIconSmall.setOnClickListener(this);
        pauseIcon.setOnClickListener(this);
        snapshotIcon.setOnClickListener(this);
        pointTipView = (TextView) findViewById(R.id.superplayer_large_tv_vtt_text);
        pointTipView.setOnClickListener(this);

        gestureProgress = (VolumeBrightnessProgressLayout) findViewById(R.id.superplayer_gesture_progress);

        netSpeedLayout = (NetProgressSpeedLayout) findViewById(R.id.superplayer_netplayer_net_progress_speed);

        videoProgressLayout = (FullScreenVideoProgressLayout) findViewById(R.id.superplayer_video_progress_layout);

        ImageView waterMark = (ImageView) findViewById(R.id.superplayer_large_iv_water_mark);

        // Converted once to pixels; setVideoOrientation combines them into paddings, margins and
        // widths.
        rightPadding = UserAccount.dpToPx(context, 5.0F);
        leftMarginSmall = UserAccount.dpToPx(context, 7.0F);
        rightMarginSmall = UserAccount.dpToPx(context, 10.0F);
        leftPadding = UserAccount.dpToPx(context, 15.0F);

        // Single taps and other gestures reach the listener through onTouchEvent, which forwards
        // every event here first.
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        // With long press enabled, a finger held still would stop the detector from reporting the
        // scroll that follows; turning it off keeps drag gestures working after a pause.
        gestureDetector.setIsLongpressEnabled(false);
        dragHelper = new DragHelper(getContext());
        // Drag results come back through ProgressListener. onTouchEvent later reads
        // dragHelper.scrollMode and seekProgress on finger up.
        dragHelper.listener = new ProgressListener(this);
    }

    /**
     * Hides both bars, the marker tip and the lock icon pair. The back-to-live label is hidden
     * only for time-shift streams, the only type where showControls shows it.
     */
    @Override
    public void hideControls() {
        controlsShown = false;
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        pointTipView.setVisibility(GONE);
        lockIcon.setVisibility(GONE);
        lockProgressBar.setVisibility(GONE);
        if (streamType == StreamType.LIVE_SHIFT) {
            backToLiveView.setVisibility(GONE);
        }
    }

    /**
     * Cancels any pending hideViewRunnable and posts it again, so the bars stay 5000 ms from now.
     */
    public void restartAutoHide() {
        if (hideViewRunnable != null) {
            removeCallbacks(hideViewRunnable);
            postDelayed(hideViewRunnable, 5000);
        }
    }

    /**
     * Switches the play/pause icon, the replay overlay and the source hint for a new state.
     * Unknown states (such as NONE) only hide the small back icon and record the state.
     */
    public void updatePlayState(PlayState state) {
        // The small back icon is hidden for every state, and only the END branch shows it again.
        backIconSmall.setVisibility(GONE);
        switch (state) {
            case PLAYING:
                pauseIcon.setImageResource(R.drawable.superplayer_ic_vod_pause_fullscreen);
                toggleView(replayBackground, false);
                toggleView(playDescView,false);
                break;

            case PAUSE:
                pauseIcon.setImageResource(R.drawable.superplayer_ic_vod_play_fullscreen);
                toggleView(replayBackground, false);
                break;

            case LOADING:
                pauseIcon.setImageResource(R.drawable.superplayer_ic_vod_pause_fullscreen);
                toggleView(replayBackground, false);
                // When loading with no network, the speed layout is forced to show 0 instead of a
                // stale rate.
                if (!UserAccount.isNetworkConnected(getContext())) {
                    updateNetSpeed("0");
                }
                break;

            case END:
                pauseIcon.setImageResource(R.drawable.superplayer_ic_vod_play_fullscreen);
                toggleView(replayBackground, true);
                backIconSmall.setVisibility(VISIBLE);
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                // Playback ending releases a lock. The icon, the local flag and the shared
                // ZZPlayerView config are all reset so the other player controls agree.
                if (locked) {
                    locked = false;
                    lockIcon.setImageResource(R.drawable.superplayer_ic_vod_unlock);
                    if (callback != null) {
                        ZZPlayerCallback playerCallback = (ZZPlayerCallback) callback;
                        ZZPlayerView.getPlayerConfig(playerCallback.playerView).locked = locked;
                        ZZPlayerView.refreshControls(playerCallback.playerView);
                    }
                }
                break;
        }

        // Stored last so that handlePlayState sees the new state on the next tap.
        playState = state;
    }

    /**
     * Turns the final seek-bar position into a seek time. Live and time-shift streams map onto
     * liveWindow, while VOD maps onto duration.
     */
    @Override
    public void onStopTrackingTouch(PointSeekBar seekBar) {
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        switch (streamType) {
            case LIVE:
            case LIVE_SHIFT:
                // Example: liveWindow 3600, max 100, progress 50 gives 1800.
                int seekPos = (int) ((progress * liveWindow * 1.0f) / max);
                if (liveWindow > 7200){//回看窗口大于两小时时，只在最近两小时内定位
                    // Only the last 7200 seconds can be reached. Example: liveWindow 10000, max
                    // 100, progress 75 gives 10000 - 25*7200/100 = 8200.
                    seekPos = (int) (liveWindow-(max-progress)*7200*1.0f/max);
                }
                if (callback != null) {
                    ((ZZPlayerCallback) callback).onSeekTo(seekPos);
                }
                break;

            case VOD:
                // Out-of-range progress sends no seek. Otherwise the replay overlay is hidden
                // before seeking, so a seek after END resumes with a clean screen.
                if (progress >= 0 && progress <= max) {
                    toggleView(replayBackground, false);
                    // Example: duration 600, progress 25 of max 100 gives seek time 150.
                    int seekTime = (int) (duration * ((float) progress / max));
                    if (callback != null) {
                        ((ZZPlayerCallback) callback).onSeekTo(seekTime);
                    }
                }
                break;
        }
        // Restarts the auto-hide that onStartTrackingTouch cancelled when the drag began.
        postDelayed(hideViewRunnable,5000);
    }

    /**
     * Frees only the thumbnail sprite. updateImageSpriteInfo creates a new one when needed.
     */
    @Override
    public void release() {
        if (imageSprite != null) {
            imageSprite.release();
            imageSprite = null;
        }
    }

    /**
     * Receives playback times, updates the time text, and moves both bars with buffer progress. It
     * also grows liveWindow for live streams.
     */
    public void updateProgress(long currentSeconds, long playableDuration, long totalSeconds) {
        position = currentSeconds;
        duration = totalSeconds;

        // Negative inputs are clamped to 0 before any ratio is taken.
        if (position < 0) {
            position = 0;
        }
        if (duration < 0) {
            duration = 0;
        }

        currentTimeView.setText(formattedTime(position));

        float current;
        // With an unknown (zero) duration the bar is put at the end, which only matters for VOD
        // because live recomputes it below.
        if (duration > 0) {
            current = position * 1.0f / duration;
        } else {
            current = 1;
        }

        // Clearing liveWindow makes the live branch below rebuild it from the new position, since
        // max(0, position) starts over.
        if (position == 0){//说明换流了，需要重新计算liveWindow和current
            liveWindow = 0;
            current = 0;
        }

        if (duration > 0) {
            // Example: playable 300, duration 600 gives 50.
            bufferPercent = (long) (playableDuration * 100f / duration);
        } else {
            bufferPercent = 1;
        }

        // Live bars are placed by distance from the live edge inside a window of at most 7200
        // seconds, so the thumb sits at the end when position equals duration.
        if (streamType == StreamType.LIVE || streamType == StreamType.LIVE_SHIFT) {
            liveWindow = Math.max(liveWindow, position);
            long shift = duration - position;
            duration = duration > 7200 ? 7200 : duration;
            // Example: duration 10000, position 9000 gives shift 1000, duration capped to 7200,
            // and current 1 - 1000/7200 ≈ 0.861, or 86 on a bar of max 100.
            current = 1 - shift * 1.0f / duration;
        }

        // If the shift exceeds the window, current goes negative. In that case neither bar nor the
        // duration text changes on this update.
        if (current >= 0 && current <= 1) {
            int seekbarProgress = Math.round(current * progressBar.getMax());

            // Skipped during a drag so the thumb does not jump back under the user's finger.
            if (!seeking) {
                progressBar.setProgress(seekbarProgress, (int) bufferPercent);
                lockProgressBar.setProgress(seekbarProgress, (int) bufferPercent);
            }

            durationView.setText(formattedTime(duration));

        }
    }

    /**
     * Stores the type that the seek math, the thumbnail sprite and the snapshot logic branch on,
     * and switches the duration and back-to-live views to match.
     */
    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
        switch (this.streamType) {
            case VOD:
                backToLiveView.setVisibility(GONE);
                durationView.setVisibility(VISIBLE);
                break;

            case LIVE:
                backToLiveView.setVisibility(GONE);
                durationView.setVisibility(GONE);
                // Live streams have no seekable span, so the bar is set to 100 progress and 100
                // buffer.
                progressBar.setProgress(100, 100);
                break;

            case LIVE_SHIFT:
                // The back-to-live label lives with the bottom bar and only appears when that bar
                // is already visible; otherwise showControls reveals it later.
                if (bottomLayout.getVisibility() == VISIBLE) {
                    backToLiveView.setVisibility(VISIBLE);
                }
                durationView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Always releases the previous sprite first, then builds one only for VOD. Other stream types
     * keep imageSprite null, and getThumbnailAt then returns null.
     */
    public void updateImageSpriteInfo(SpriteConfig spriteConfig) {
        if (imageSprite != null) {
            imageSprite.release();
            imageSprite = null;
        }
        if (streamType == StreamType.VOD) {
            imageSprite = new TXImageSprite(getContext());
            if (spriteConfig != null) {
                EventTracker.Holder.INSTANCE.report("image_sprite", 0L, 0);
                imageSprite.setVTTUrlAndImageUrls(spriteConfig.vttUrl, spriteConfig.imageUrls);
            } else {
                // Without a config the sprite is still created, with null URLs, so thumbnail
                // lookups go through it rather than skipping.
                imageSprite.setVTTUrlAndImageUrls(null, null);
            }
        }
    }

    /**
     * Dispatches by view id. Every branch ends with the click being passed to the auto-track
     * helper at the bottom.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back icons and the title all call onSwitchPlayMode with FULLSCREEN.
        if (v.getId() == R.id.superplayer_iv_back || v.getId() == R.id.superplayer_iv_back1 || v.getId() == R.id.superplayer_tv_title) {
            if (callback != null) {
                ((ZZPlayerCallback) callback).onSwitchPlayMode(ScreenMode.FULLSCREEN);
            }
        } else if (v.getId() == R.id.superplayer_iv_pause) {
            handlePlayState();
        } else if (v.getId() == R.id.superplayer_iv_snapshot) {
            if (callback != null) {
                ZZPlayerCallback playerCallback = (ZZPlayerCallback) callback;
                // The snapshot goes to whichever underlying player matches the stream type. The
                // result reaches the callback through the listener.
                PlayerScreenController superPlayer = (PlayerScreenController) ZZPlayerView.getSuperPlayer(playerCallback.playerView);
                TXLivePlayer.ITXSnapshotListener listener = bitmap -> playerCallback.onSnapshot(bitmap);
                StreamType type = superPlayer.streamType;
                if (type == StreamType.VOD) {
                    superPlayer.vodPlayer.snapshot(listener);
                } else if (type == StreamType.LIVE) {
                    superPlayer.livePlayer.snapshot(listener);
                } else {
                    // Stream types other than VOD and LIVE (time-shift included) report a null
                    // bitmap at once instead of taking a snapshot.
                    listener.onSnapshot(null);
                }
            }
        } else if (v.getId() == R.id.superplayer_iv_lock) {

            // Toggling lock re-shows the lock icon and starts the 5000 ms hideControlsTask whether
            // locking or unlocking.
            locked = !locked;

            lockIcon.setVisibility(VISIBLE);
            if (hideControlsTask != null) {
                removeCallbacks(hideControlsTask);
                postDelayed(hideControlsTask, 5000);
            }

            // hideControls also hides the lock icon and lock bar, so both are made visible again
            // after it to stay on screen while locked.
            if (locked) {
                lockIcon.setImageResource(R.drawable.superplayer_ic_vod_lock);
                hideControls();
                lockProgressBar.setVisibility(VISIBLE);
                lockIcon.setVisibility(View.VISIBLE);
            } else {
                lockIcon.setImageResource(R.drawable.superplayer_ic_vod_unlock);
                lockProgressBar.setVisibility(GONE);
                // showControls removes hideControlsTask, which cancels the post made just above.
                // When unlocking, only hideViewRunnable hides the bars later.
                showControls();
                if(hideViewRunnable!=null){
                    removeCallbacks(hideViewRunnable);
                    postDelayed(hideViewRunnable,5000);
                }
            }
            // The new lock state is copied into the ZZPlayerView config and the controls are
            // refreshed so the other player controls respect it.
            if (callback != null) {
                ZZPlayerCallback playerCallback = (ZZPlayerCallback) callback;
                ZZPlayerView.getPlayerConfig(playerCallback.playerView).locked = locked;
                ZZPlayerView.refreshControls(playerCallback.playerView);
            }
        } else if (v.getId() == R.id.superplayer_ll_replay) {
            // Replay hides the end overlay before asking the callback to resume.
            toggleView(replayBackground, false);
            if (callback != null) {
                ((ZZPlayerCallback) callback).onResume();
            }
        } else if (v.getId() == R.id.superplayer_tv_back_to_live) {
            if (callback != null) {
                ((ZZPlayerCallback) callback).onResumeLive();
            }
        } else if (v.getId() == R.id.superplayer_large_tv_vtt_text) {
            // Seeks to the marker chosen in onSeekBarPointClick, or to 0 when no point list is
            // set, then resumes and hides the tip.
            float playTime=0;
            if(pointList!=null){
                playTime=pointList.get(selectedPointIndex).time;
            }
            if (callback != null) {
                ((ZZPlayerCallback) callback).onSeekTo((int)playTime);
                ((ZZPlayerCallback) callback).onResume();
            }
            pointTipView.setVisibility(GONE);
            toggleView(replayBackground, false);
        } else if (v.getId() == R.id.superplayer_iv_praise) {
            // Praise and collect keep the bars up with a fresh 5000 ms countdown and report
            // through onInteractiveAction.
            showControls();
            if(hideViewRunnable!=null){
                removeCallbacks(hideViewRunnable);
                postDelayed(hideViewRunnable,5000);
            }
            if (callback != null) {
                ((ZZPlayerCallback) callback).onInteractiveAction();
            }
        } else if (v.getId() == R.id.superplayer_iv_collect) {
            showControls();
            if(hideViewRunnable!=null){
                removeCallbacks(hideViewRunnable);
                postDelayed(hideViewRunnable,5000);
            }
            if (callback != null) {
                ((ZZPlayerCallback) callback).onInteractiveAction();
            }
        } else if (v.getId() == R.id.superplayer_iv_share) {
            // Share refreshes the player view's controls and hides the bars; without a callback it
            // does nothing.
            if (callback != null) {
                ZZPlayerView.refreshControls(((ZZPlayerCallback) callback).playerView);
                hideControls();
            }
        } else if (v.getId() == R.id.tv_play_desc) {//点击文字后 隐藏播放源提示。加载新流播放
            if (callback != null) {
                playDescView.setVisibility(GONE);
                ((ZZPlayerCallback) callback).onPlayDescClick();
            }
        } else if (v.getId() == R.id.tv_bitrate) {
            // Opens the shared popup as a quality picker with qualityList, marking qualityIndex as
            // selected.
            if (callback != null) {
                ZZPlayerView.refreshControls(((ZZPlayerCallback) callback).playerView);
            }
            // Built once with the orientation it had at that moment; later opens only change the
            // gravity below.
            if (popupWindow == null) {
                popupWindow = new BitratePopup<>(getContext(), orientation);
            }
            // The listener is replaced on every open, so the same popup reports to QualityListener
            // here and to SpeedListener in the speed branch.
            popupWindow.listener = new QualityListener(this);
            popupWindow.selectedIndex = qualityIndex;
            BitratePopup.BitrateAdapter adapter = popupWindow.adapter;
            adapter.items = qualityList;
            adapter.notifyDataSetChanged();
            // In landscape the popup slides in from the right edge; in any other orientation it
            // appears at the bottom.
            if (orientation == 0) {
                popupWindow.showAtLocation(this, Gravity.RIGHT, 0, 0);
            } else {
                popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            }
            hideControls();
            if (callback != null) {
                ((ZZPlayerCallback) callback).onPopupVisibilityChanged(true);
            }
            // On dismiss the callback is told the popup is gone, then the bars come back with a
            // fresh countdown unless suppressAutoHide asks to skip that once.
            popupWindow.setOnDismissListener(() -> {
                if (callback != null) {
                    ((ZZPlayerCallback) callback).onPopupVisibilityChanged(false);
                }
                if (suppressAutoHide) {
                    // Ignore auto hide once
                    suppressAutoHide = false;
                    return;
                }
                showControls();
                if(hideViewRunnable!=null){
                    removeCallbacks(hideViewRunnable);
                    postDelayed(hideViewRunnable,5000);
                }
            });
        } else if (v.getId() == R.id.tv_speed_change) {
            // Same flow as the quality branch, but fed from the static speedOptions list with
            // speedIndex selected and SpeedListener reporting the choice.
            if (callback != null) {
                ZZPlayerView.refreshControls(((ZZPlayerCallback) callback).playerView);
            }
            if (popupWindow == null) {
                popupWindow = new BitratePopup<>(getContext(), orientation);
            }
            popupWindow.listener = new SpeedListener(this);
            popupWindow.selectedIndex = speedIndex;
            BitratePopup.BitrateAdapter adapter = popupWindow.adapter;
            adapter.items = speedOptions;
            adapter.notifyDataSetChanged();
            if (orientation == 0) {
                popupWindow.showAtLocation(this, Gravity.RIGHT, 0, 0);
            } else {
                popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            }
            hideControls();
            if (callback != null) {
                ((ZZPlayerCallback) callback).onPopupVisibilityChanged(true);
            }
            popupWindow.setOnDismissListener(() -> {
                if (callback != null) {
                    ((ZZPlayerCallback) callback).onPopupVisibilityChanged(false);
                }
                if (suppressAutoHide) {
                    // Ignore auto hide once
                    suppressAutoHide = false;
                    return;
                }
                showControls();
                if(hideViewRunnable!=null){
                    removeCallbacks(hideViewRunnable);
                    postDelayed(hideViewRunnable,5000);
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every event goes to the gesture detector first. A finger lift after a drag in scroll mode 3
     * then becomes a seek.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        // Locked players never seek by dragging the screen.
        if (!locked && event.getAction() == MotionEvent.ACTION_UP && dragHelper != null && dragHelper.scrollMode == 3) {
            int p = dragHelper.seekProgress;
            // The drag helper's progress may overshoot the bar, so it is clamped to 0..max before
            // both bars are moved.
            if (p > progressBar.getMax()) {
                p = progressBar.getMax();
            }
            if (p < 0) {
                p = 0;
            }
            progressBar.setProgress(p, (int) bufferPercent);
            lockProgressBar.setProgress(p, (int) bufferPercent);
            int seekPos;
            float percent = p * 1.0f / progressBar.getMax();
            // Uses the same mapping as onStopTrackingTouch, so a live drag to 75% of a
            // 10000-second window with a 7200 cap seeks to 10000 - 0.25*7200 = 8200.
            if (streamType == StreamType.LIVE || streamType == StreamType.LIVE_SHIFT) {
                seekPos = (int) (liveWindow * percent);
                if (liveWindow > 7200){//回看窗口大于两小时时，只在最近两小时内定位
                    seekPos = (int) (liveWindow-(1-percent)*7200);
                }
            } else {
                seekPos = (int) (duration * percent);
            }
            if (callback != null) {
                ((ZZPlayerCallback) callback).onSeekTo(seekPos);
            }
            // Clearing seeking lets updateProgress move the bars again.
            seeking = false;
        }

        // Always consuming the event keeps ACTION_DOWN claimed, which Android needs before it
        // delivers the rest of the gesture here.
        return true;
    }

    /**
     * Shows both bars, cancels any pending hideControlsTask, shows the lock icon in landscape, and
     * rebuilds the seek-bar markers from pointList.
     */
    public void showControls() {
        controlsShown = true;
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        // Cancelling it keeps a pending lock-hide task from hiding the lock icon while the bars
        // are up.
        if (hideControlsTask != null) {
            removeCallbacks(hideControlsTask);
        }
        if (orientation == 0) {
            lockIcon.setVisibility(VISIBLE);
        }
        // bottomLayout was made visible just above, so time-shift streams always get the
        // back-to-live label here.
        if (streamType == StreamType.LIVE_SHIFT && bottomLayout.getVisibility() == VISIBLE) {
            backToLiveView.setVisibility(VISIBLE);
        }
        // Each marker is placed at time/duration of the bar. Example: time 150, duration 600, max
        // 100 gives marker 25, drawn in white.
        List<PointSeekBar.Point> menuList = new ArrayList<>();
        if (pointList != null) {
            for (VideoPoint item : pointList) {
                int pointSeek = (int) (item.time / duration * progressBar.getMax());
                menuList.add(new PointSeekBar.Point(pointSeek, Color.WHITE));
            }
        }
        progressBar.setPointList(menuList);
    }

    /**
     * A play/pause tap pauses while playing or loading and resumes when paused or ended. In every
     * case the bars are shown afterwards.
     */
    public final void handlePlayState() {
        switch (playState) {
            case PLAYING:
            case LOADING:
                if (callback != null) {
                    ((ZZPlayerCallback) callback).onPause();
                }
                replayBackground.setVisibility(GONE);
                showControls();
                break;
            case PAUSE:
            case END:
                if (callback != null) {
                    ((ZZPlayerCallback) callback).onResume();
                }
                showControls();
                break;
            // States such as NONE send nothing to the callback and only show the bars.
            default:
                showControls();
                break;
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setInteractiveVisible(boolean visible) {
        if (interactiveLayout != null) {
            interactiveLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the orientation and resizes the bottom bar for it. In portrait the bottom bar gets 10
     * dp left and 5 dp right padding, a 7 dp time margin and an interactive row of 150 dp. Other
     * orientations get 15 dp left padding, a 10 dp margin and 180 dp.
     */
    public void setVideoOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            bottomLayout.setPadding(rightMarginSmall, 0, rightPadding, 0);
            LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) this.currentTimeView.getLayoutParams();
            rlp.setMarginStart(leftMarginSmall);
            this.currentTimeView.setLayoutParams(rlp);

            LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) this.interactiveLayout.getLayoutParams();
            // leftPadding is 15 dp in pixels, so times 10 gives 150 dp for the interactive row.
            rlp2.width = leftPadding * 10;
            this.interactiveLayout.setLayoutParams(rlp2);
        } else {
            bottomLayout.setPadding(leftPadding, 0, rightPadding, 0);

            LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) this.currentTimeView.getLayoutParams();
            rlp.setMarginStart(rightMarginSmall);
            this.currentTimeView.setLayoutParams(rlp);

            LinearLayout.LayoutParams rlp2 = (LinearLayout.LayoutParams) this.interactiveLayout.getLayoutParams();
            rlp2.width = leftPadding * 12;
            this.interactiveLayout.setLayoutParams(rlp2);
        }
        // Only the landscape value 0 shows the lock icon, matching the checks in onSingleTap and
        // showControls.
        if (orientation == 0) {
            lockIcon.setVisibility(VISIBLE);
        }

        // An orientation change also notifies the callback through onInteractiveAction.
        if (callback != null) {
            ((ZZPlayerCallback) callback).onInteractiveAction();
            interactiveData = null;
            if (interactiveData != null) {
                praiseIcon.setImageResource(interactiveData.isVideoPraise() ? R.drawable.superplayer_ic_praised : R.drawable.superplayer_ic_praise);
                collectIcon.setImageResource(interactiveData.isVideoCollect() ? R.drawable.superplayer_ic_collected : R.drawable.superplayer_ic_collect);
            }
        }
    }


    /*********************************************交互********************************************************************/

    public void setPointList(List<VideoPoint> pointList) {
        // Markers are drawn from this list the next time showControls runs, and selectedPointIndex
        // indexes into it.
        this.pointList = pointList;
    }

    /**
     * While the user drags the bar, this shows a preview with the thumbnail and the target time.
     * It only displays; the seek itself happens in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (fromUser) {
                // Without the preview layout there is nothing to update, so drag updates are
                // ignored.
                if (videoProgressLayout == null) {
                    return;
                }

                // Clamping keeps the thumbnail lookup and the time math inside 0..max.
                if (progress > progressBar.getMax()) {
                    progress = progressBar.getMax();
                }
                if (progress < 0) {
                    progress = 0;
                }

                // getThumbnailAt returns null for non-VOD streams, so the preview receives no
                // image there.
                videoProgressLayout.show(orientation, getThumbnailAt(progress), progressBar.getLeftMargin());
                float percent = progress * 1.0f / progressBar.getMax();
                float seekPos = duration * percent;

                // Live time text uses the same window mapping as the seek. Example: liveWindow
                // 3600 at 50% shows 1800, and liveWindow 10000 at 75% shows 8200.
                if (streamType == StreamType.LIVE || streamType == StreamType.LIVE_SHIFT) {//直播状态
                    if (liveWindow > 7200){//回看窗口大于两小时时，只显示最近两小时内的时间
                        seekPos = (int)(liveWindow-(1f - percent)*7200);
                    }else {
                        seekPos = liveWindow * percent;
                    }
                    videoProgressLayout.setTimeText(formattedTime((long) seekPos));
                } else {
                    // VOD shows target time over total duration. Example: 25% of 600 shows the
                    // time for 150 seconds over 600.
                    videoProgressLayout.setTimeText(formattedTime((long) (seekPos)) + "/" + formattedTime(duration));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels auto-hide so the bars stay while the thumb is dragged; onStopTrackingTouch re-posts
     * it.
     */
    @Override
    public void onStartTrackingTouch(PointSeekBar seekBar) {
        removeCallbacks(hideViewRunnable);
    }

    /**
     * Shows the text of a tapped marker as a tip centered over the marker and clamped to the
     * screen edges, and restarts the 5000 ms countdown.
     */
    @Override
    public void onSeekBarPointClick(View titleLayout, int x) {
        if (hideControlsTask != null) {
            removeCallbacks(hideViewRunnable);
            postDelayed(hideViewRunnable, 5000);
        }

        // Without a point list, a marker tap only restarts the countdown.
        if (pointList != null) {
            EventTracker.Holder.INSTANCE.report("player_point", 0L, 0);
            selectedPointIndex = x;//当前被点击的锚点index
            // Posting waits for layout, so getLocationInWindow returns the marker's real x
            // position.
            titleLayout.post(() -> {
                int[] location = new int[2];
                titleLayout.getLocationInWindow(location);
                int i = location[0];//获取x方向像素坐标

                VideoPoint item = pointList.get(x);
                String content = item.content;

                pointTipView.setText(formattedTime((long) item.time) + " " + content);
                pointTipView.setVisibility(VISIBLE);

                // A second post lets the tip measure its new text before its width is used for
                // centering.
                pointTipView.post(() -> {
                    int width = pointTipView.getWidth();

                    // Example: marker at x 100 with width 300 gives -50, which the check below
                    // clamps to 0.
                    int leftMargin = i - width / 2;

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) pointTipView.getLayoutParams();
                    param.leftMargin = leftMargin;
                    if (leftMargin < 0) {
                        param.leftMargin = 0;
                    }

                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Example: screen 1080, width 300, x 1000 gives margin 850, and 850 + 300 >
                    // 1080 moves it to 780.
                    if (leftMargin + width > screenWidth) {
                        param.leftMargin = screenWidth - width;
                    }

                    pointTipView.setLayoutParams(param);
                });
            });
        }
    }

    /**
     * Maps bar progress to seconds and asks the sprite for that frame. Example: progress 25 of max
     * 100 with duration 600 looks up 150.0.
     */
    public final Bitmap getThumbnailAt(int progress) {
        float percent = progress * 1.0f / progressBar.getMax();
        float seek = duration * percent;
        if (imageSprite != null) {
            return imageSprite.getThumbnail(seek);
        } else {
            return null;
        }
    }

    /**
     * Keeps the list that the quality popup shows and that selectQuality searches.
     */
    @Override
    public void setVideoQualityList(List<BitrateOption> videoQualityList) {
        this.qualityList = videoQualityList;
        if (qualityList != null && qualityList.size() > 1) {
            bitrateView.setVisibility(GONE);//全屏也不显示三大码流
        } else {
            bitrateView.setVisibility(GONE);
        }
    }

    /**
     * Forwards the chosen rate straight to the callback.
     */
    @Override
    public void onSpeedChange(float speed) {
        if (callback != null) {
            ((ZZPlayerCallback) callback).onSpeedChange(speed);
        }
    }

    /**
     * Switches between hardware and software decoding. VOD must stop and restart from the saved
     * time for the change to apply; live re-enters playWithModel. Either way the choice is
     * reported as an event.
     */
    @Override
    public void onHWAcceleration(boolean accelerate) {
        if (callback != null) {
            PlayerScreenController superPlayer = (PlayerScreenController) ZZPlayerView.getSuperPlayer(((ZZPlayerCallback) callback).playerView);
            if (superPlayer.streamType == StreamType.VOD) {
                superPlayer.hardwareDecodeChanged = true;
                superPlayer.vodPlayer.enableHardwareDecode(accelerate);
                // The current time is saved before stopPlay, so the restarted VOD can continue
                // from it.
                superPlayer.resumeTime = (int) superPlayer.vodPlayer.getCurrentPlaybackTime();
                superPlayer.stopPlay();
                PlaySource source = superPlayer.currentSource;
                // A current source wins. Otherwise the model's URL list is used at selectedIndex,
                // and its single url is the last fallback.
                if (source == null) {
                    PlayerModel model = superPlayer.currentModel;
                    List<VideoUrl> urls = model.multiUrls;
                    if (urls != null && !urls.isEmpty()) {
                        // Only the entry whose position equals selectedIndex is played.
                        for (int i = 0; i < model.multiUrls.size(); i++) {
                            if (i == model.selectedIndex) {
                                superPlayer.playWithUrl(model.multiUrls.get(i).url);
                            }
                        }
                    } else if (!TextUtils.isEmpty(model.url)) {
                        superPlayer.playWithUrl(model.url);
                    }
                } else {
                    superPlayer.playWithSource(source);
                }
            } else {
                superPlayer.livePlayer.enableHardwareDecode(accelerate);
                superPlayer.playWithModel(superPlayer.currentModel);
            }
            if (accelerate) {
                EventTracker.Holder.INSTANCE.report("hw_decode", 0L, 0);
            } else {
                EventTracker.Holder.INSTANCE.report("soft_decode", 0L, 0);
            }
        }
    }

    /**
     * Does nothing unless this is the active player. Otherwise it hides the speed layout and shows
     * the given source hint.
     */
    public void showPlayDesc(String desc) {
        if (!isActivePlayer()) {
            return;
        }
        // showNetSpeedReset also hides playDescView, so the text and visibility are set after it
        // to leave the hint visible.
        showNetSpeedReset(false);
        playDescView.setText(desc);
        playDescView.setVisibility(VISIBLE);
    }

    /**
     * Finds the first entry whose name equals the given one, then stores its index and shows the
     * given label. With no match the index and text stay unchanged.
     */
    public void selectQuality(BitrateOption quality) {
        if (qualityList == null || qualityList.isEmpty()) {
            return;
        }

        for (int i = 0; i < qualityList.size(); i++) {
            if (TextUtils.equals(qualityList.get(i).name, quality.name)) {
                qualityIndex = i;
                bitrateView.setText(quality.label);
                break;
            }
        }
    }

    /**
     * Active players show the given rate in the speed layout and hide the source hint, so the two
     * are never both visible from this call.
     */
    public void updateNetSpeed(String speed) {
        if (!isActivePlayer()) {
            return;
        }
        if (netSpeedLayout != null) {
            netSpeedLayout.setSpeedText(speed);
            netSpeedLayout.show();
            playDescView.setVisibility(GONE);
        }
    }

    /**
     * Mirroring is applied only to VOD playback, but the mirror event is reported whenever mirror
     * is on, for any stream type.
     */
    @Override
    public void onMirrorChange(boolean mirror) {
        if (callback != null) {
            PlayerScreenController superPlayer = (PlayerScreenController) ZZPlayerView.getSuperPlayer(((ZZPlayerCallback) callback).playerView);
            if (superPlayer.streamType == StreamType.VOD) {
                superPlayer.vodPlayer.setMirror(mirror);
            }
            if (mirror) {
                EventTracker.Holder.INSTANCE.report("mirror", 0L, 0);
            }
        }
    }

    /**
     * Showing resets the rate to 0 and switches to the loading look, but only on the active
     * player; hiding is unconditional.
     */
    public void showNetSpeedReset(boolean show) {
        if (netSpeedLayout != null) {
            if (show) {//是否显示
                if (!isActivePlayer()) {
                    return;
                }
                netSpeedLayout.setSpeedText("0");
                netSpeedLayout.showLoading();
            } else {
                netSpeedLayout.hide();
            }
            // Reached whenever the method does not return early, so the source hint is cleared
            // both on show and on hide.
            playDescView.setVisibility(GONE);
        }
    }

}
