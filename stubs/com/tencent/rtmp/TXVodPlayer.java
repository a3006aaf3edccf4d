/*
 * Stand-in for Tencent LiteAV's TXVodPlayer (video SDK, not served). A plain device: no decoding. It keeps every
 * setting the app gives it, reads the clip's length from the media's metadata, runs a playback clock on the main
 * looper while playing (scaled by the rate) and reports begin, progress, end and errors to its ITXVodPlayListener
 * with the SDK's event codes and bundle keys.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.HashMap;

/**
 * Settings and position change at once on the calling thread, while listener events are queued on
 * the main-looper handler and arrive later, in posting order. advance has to run before any change
 * of rate, position or playing state, because it credits the time since lastTick at the old rate.
 * For example, 1000 ms at rate 2 adds 2 seconds.
 */
public class TXVodPlayer {
    static final long TICK_MS = 500;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ITXVodPlayListener listener;
    public TXVodPlayConfig config;
    public TXCloudVideoView playerView;
    public int renderMode;
    public int renderRotation;
    public boolean mute;
    public boolean loop;
    public boolean autoPlay = true;
    public boolean mirror;
    public boolean hardwareDecode;
    public boolean requestAudioFocus = true;
    public float rate = 1f;
    public float startTime;
    public String url;
    public boolean playing;
    /** Position and length in seconds. */
    public float position;
    public float duration;
    public long lastTick;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            if (playing) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setRequestAudioFocus(boolean request) {
        this.requestAudioFocus = request;
    }

    public void setRate(float rate) {
        advance();
        this.rate = rate;
    }

    public void setStartTime(float seconds) {
        this.startTime = seconds;
    }

    /** Returns 0 when playback starts, -1 for an empty url. A missing local file is reported as an error event. */
    public int startPlay(String playUrl) {
        stopPlay(false);
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        if (!playUrl.contains("://") && !new File(playUrl).exists()) {
            post(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, new Bundle());
            return 0;
        }
        duration = readDuration(playUrl);
        position = Math.max(0, startTime);
        startTime = 0;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay) {
            start();
            post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progressBundle());
        }
        return 0;
    }

    public float readDuration(String playUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (playUrl.contains("://")) {
                retriever.setDataSource(playUrl, config != null && config.headers != null ? config.headers : new HashMap<>());
            } else {
                retriever.setDataSource(playUrl);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000f;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacks(tick);
        url = null;
        position = 0;
        return 0;
    }

    public void pause() {
        advance();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (url != null && !playing) {
            start();
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        }
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        advance();
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progressBundle());
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        advance();
        return position;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Unlike the SDK, which reports how much of the clip is buffered, this returns the whole clip
     * length.
     */
    public float getPlayableDuration() {
        return duration;
    }

    /** The stand-in renders nothing, so a snapshot is a blank frame the size of the view. */
    public void snapshot(TXLivePlayer.ITXSnapshotListener snapshotListener) {
        TXLivePlayer.postBlankFrame(handler, playerView, snapshotListener);
    }

    public void start() {
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /** Moves the clock on by the time played since the last step; at the end it loops or reports the end. */
    public void advance() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        position += (now - lastTick) * rate / 1000f;
        lastTick = now;
        // When duration is 0, as when readDuration could not read the metadata, this test never
        // passes. The clock then runs on with no PLAY_EVT_PLAY_END, where the SDK would report the
        // end of the stream.
        if (duration > 0 && position >= duration) {
            if (loop) {
                position = 0;
                post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            } else {
                position = duration;
                playing = false;
                handler.removeCallbacks(tick);
                post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progressBundle());
                post(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
        }
        post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progressBundle());
    }

    public Bundle progressBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) position);
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) duration);
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) (position * 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) (duration * 1000));
        bundle.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, (int) (duration * 1000));
        return bundle;
    }

    public void post(int event, Bundle bundle) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, event, bundle);
            }
        });
    }
}
