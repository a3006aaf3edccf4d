/*
 * Stand-in for Tencent LiteAV's TXLivePlayer (video SDK, not served). A plain device: no decoding. It keeps the
 * settings it is given and, while playing, reports begin and a progress clock (seconds since the stream started)
 * to its ITXLivePlayListener.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Every listener event and snapshot goes through the main-looper handler, so it arrives after the
 * calling method has returned. The tick then reposts itself every half second until pause or
 * stopPlay removes it.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ITXLivePlayListener listener;
    public TXCloudVideoView playerView;
    public int renderMode;
    public int renderRotation;
    public boolean mute;
    public boolean hardwareDecode;
    public String url;
    public int playType;
    public boolean playing;
    public long startedAt;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            Bundle bundle = new Bundle();
            int seconds = (int) ((SystemClock.uptimeMillis() - startedAt) / 1000);
            bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, seconds);
            bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, seconds);
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
            handler.postDelayed(this, TXVodPlayer.TICK_MS);
        }
    };

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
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

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public int startPlay(String playUrl, int type) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        playType = type;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TXVodPlayer.TICK_MS);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        handler.removeCallbacks(tick);
        return 0;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (url != null && !playing) {
            playing = true;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            handler.postDelayed(tick, TXVodPlayer.TICK_MS);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Unlike the SDK, which captures the current video frame, this posts a blank ARGB bitmap. It
     * is the size of the player view, or 16 by 9 when there is no view or it has not been laid
     * out.
     */
    public void snapshot(ITXSnapshotListener snapshotListener) {
        postBlankFrame(handler, playerView, snapshotListener);
    }

    static void postBlankFrame(Handler handler, TXCloudVideoView view, ITXSnapshotListener snapshotListener) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 16;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 9;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        handler.post(() -> {
            if (snapshotListener != null) {
                snapshotListener.onSnapshot(frame);
            }
        });
    }

    public void post(int event, Bundle bundle) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(event, bundle);
            }
        });
    }
}
