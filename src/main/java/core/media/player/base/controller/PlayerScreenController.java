/*
 * Owns one VOD player and one live player from the Tencent SDK, both drawing into the same video
 * view, and chooses between them for each address. Every play request becomes a PlayerModel and
 * goes through playWithModel, which stops both players, reports the title and starts the chosen
 * url. SDK events from either player arrive in onEvent, which maps them to PlayState values and
 * progress reports. State, stream type and screen mode are kept in fields and pushed to
 * eventListener when it is set; events that arrive while it is null are not replayed later.
 */
package core.media.player.base.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import app.lib.media.player.PlayState;
import app.lib.media.player.StreamType;
import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.source.PlaySource;
import core.media.player.base.PlayerModel;
import core.media.player.base.ScreenMode;
import core.media.player.base.VideoUrl;
import core.media.player.base.controller.cache.CacheManager;
import core.media.player.base.controller.config.PlayerConfig;

/**
 * Drives the SDK players for one player view: what plays (VOD through vodPlayer, live streams
 * through livePlayer), its state, the screen mode, and the events reported to eventListener.
 */
public class PlayerScreenController implements PlayerControl, ITXVodPlayListener, ITXLivePlayListener {

    public final Context context;
    public final TXCloudVideoView videoView;
    public final TXVodPlayer vodPlayer;
    public final TXLivePlayer livePlayer;
    public PlayerEventListener eventListener;

    /**
     * Starts at WINDOW, so a first setScreenMode(WINDOW) reports nothing.
     */
    public ScreenMode mode = ScreenMode.WINDOW;
    /**
     * The last state sent to eventListener; updateState compares against it to drop repeats.
     */
    public PlayState state = PlayState.NONE;
    /**
     * -1 while nothing is loaded (or after an error), 1 once the video has played to its end, 0
     * otherwise; rotation is ignored at -1 and 1.
     */
    public int playState = -1;
    public StreamType streamType = StreamType.VOD;
    public int orientation = -1;
    public int renderMode;
    public boolean loop;
    public boolean mute;
    /**
     * Read only in the constructor; changing it later does not reconfigure the cache.
     */
    public boolean enableCache;
    public boolean hardwareDecodeChanged;
    /** Seconds to start from on the next start, after a restart of the same video. */
    public int resumeTime;
    /**
     * Kept so that each new VOD start in playWithUrl applies the last chosen speed again.
     */
    public float rate = 1f;
    public PlaySource currentSource;
    /**
     * Kept so that switchQuality and resumeLive can replay it; each call to playWithModel replaces
     * it.
     */
    public PlayerModel currentModel;

    public PlayerScreenController(Context context, TXCloudVideoView videoView, int renderMode, boolean loop, boolean mute, boolean enableCache) {
        this.context = context;
        this.videoView = videoView;
        this.renderMode = renderMode;
        this.loop = loop;
        this.mute = mute;
        this.enableCache = enableCache;
        // Both SDK players are created once here and reused for every video. renderMode and mute
        // apply to both, but loop only to the VOD player.
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setRenderMode(renderMode);
        vodPlayer.setLoop(loop);
        vodPlayer.setMute(mute);
        vodPlayer.setVodListener(this);
        // The cache folder and item limit are set only on the VOD player; the live player gets no
        // such config.
        if (enableCache) {
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(new CacheManager(context).dir.getPath());
            config.setMaxCacheItems(PlayerConfig.Holder.INSTANCE.maxCacheItems);
            vodPlayer.setConfig(config);
        }
        livePlayer = new TXLivePlayer(context);
        livePlayer.setRenderMode(renderMode);
        livePlayer.setMute(mute);
        livePlayer.setPlayListener(this);
    }

    /** One url of a known quality; its label (detail) is the only entry of the quality menu. */
    public void playQuality(int bitrate, String url, String detail, String title, String token) {
        PlayerModel model = new PlayerModel();
        model.url = url;
        model.token = token;
        model.title = title;
        model.bitrate = bitrate;
        // The same label fills both text fields. Because this option is also defaultQuality,
        // selectedIndex ends at 0.
        BitrateOption option = new BitrateOption(bitrate, detail, detail, url);
        model.qualityList = new ArrayList<>();
        model.qualityList.add(option);
        model.defaultQuality = option;
        // model.url is set as well, but playWithModel prefers multiUrls, whose only entry is that
        // same url.
        playMultiQuality(bitrate, model.qualityList, option, model);
    }

    public void playMultiQuality(int bitrate, List<BitrateOption> qualityList, BitrateOption defaultQuality) {
        PlayerModel model = new PlayerModel();
        model.bitrate = bitrate;
        model.qualityList = qualityList;
        model.defaultQuality = defaultQuality;
        playMultiQuality(bitrate, qualityList, defaultQuality, model);
    }

    public void playMultiQuality(int bitrate, List<BitrateOption> qualityList, BitrateOption defaultQuality, PlayerModel model) {
        model.multiUrls = new ArrayList<>();
        // Stays 0, the first entry, when defaultQuality is null or not in the list.
        model.selectedIndex = 0;
        for (int i = 0; i < qualityList.size(); i++) {
            VideoUrl videoUrl = new VideoUrl();
            videoUrl.url = qualityList.get(i).url;
            videoUrl.detail = qualityList.get(i).label;
            model.multiUrls.add(videoUrl);
            // Compared by reference, so an equal but separate option object does not match. For a
            // list [a, b] with defaultQuality b, selectedIndex becomes 1.
            if (qualityList.get(i) == defaultQuality) {
                model.selectedIndex = i;
            }
        }
        playWithModel(model);
    }

    public void playUrl(String url, String token) {
        PlayerModel model = new PlayerModel();
        model.url = url;
        model.token = token;
        playWithModel(model);
    }

    /** A source first, then the selected entry of multiUrls, then the single url. */
    public void playWithModel(PlayerModel model) {
        // Stored before stopPlay so that later replays use this model, even if starting it fails.
        currentModel = model;
        // Both players stop first, so a switch between VOD and live never leaves the other player
        // running, and the state passes through NONE.
        stopPlay();
        if (eventListener != null) {
            eventListener.onTitle(model.title);
        }
        if (model.videoInfo != null) {
            playWithSource(model.videoInfo);
            return;
        }
        // The old source is cleared. Only the single-url branch creates a new one, so
        // multi-quality play leaves currentSource null.
        currentSource = null;
        if (model.multiUrls != null && !model.multiUrls.isEmpty()) {
            playWithUrl(model.multiUrls.get(model.selectedIndex).url);
            if (eventListener != null && model.qualityList != null) {
                // Relies on qualityList lining up with multiUrls by index, as playMultiQuality
                // builds them.
                eventListener.onQualityList(model.qualityList, model.qualityList.get(model.selectedIndex));
            }
        } else if (!TextUtils.isEmpty(model.url)) {
            currentSource = new PlaySource(model.url, model.token);
            playWithUrl(model.url);
        }
    }

    public void playWithSource(PlaySource source) {
        currentSource = source;
        playWithUrl(source.url);
    }

    /**
     * rtmp:// and .flv addresses are live streams, everything else is VOD.
     */
    public void playWithUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // rtmp addresses, and http(s) addresses that contain .flv anywhere, go to the live player
        // with the matching play type; every other non-empty address goes to VOD.
        if (url.startsWith("rtmp://")) {
            setStreamType(StreamType.LIVE);
            livePlayer.setPlayerView(videoView);
            livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } else if (url.startsWith("http") && url.contains(".flv")) {
            setStreamType(StreamType.LIVE);
            livePlayer.setPlayerView(videoView);
            livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        } else {
            setStreamType(StreamType.VOD);
            vodPlayer.setPlayerView(videoView);
            vodPlayer.setRate(rate);
            // resumeTime is used once and then reset, so later starts of other videos begin at 0.
            vodPlayer.setStartTime(resumeTime);
            resumeTime = 0;
            vodPlayer.startPlay(url);
        }
        // Marks a video as loaded so that rotation is handled again; LOADING lasts until the SDK
        // reports that playback began.
        playState = 0;
        updateState(PlayState.LOADING);
    }

    public void stopPlay() {
        // The true argument asks the SDK to clear the last frame from the view.
        vodPlayer.stopPlay(true);
        livePlayer.stopPlay(true);
        playState = -1;
        updateState(PlayState.NONE);
    }

    public void pause() {
        // Any stream type other than VOD is treated as live here.
        if (streamType == StreamType.VOD) {
            vodPlayer.pause();
        } else {
            livePlayer.pause();
        }
        updateState(PlayState.PAUSE);
    }

    /** After the end a VOD starts again from the beginning. */
    public void resume() {
        // Nothing is loaded, either before any play or after stopPlay, so there is nothing to
        // resume.
        if (state == PlayState.NONE) {
            return;
        }
        if (streamType == StreamType.VOD) {
            // An error also sets END (see onEvent), so this rewind to 0, and the reset of
            // playState, happens after a failure as well as after a finished video.
            if (state == PlayState.END) {
                vodPlayer.seek(0);
                playState = 0;
            }
            vodPlayer.resume();
        } else {
            livePlayer.resume();
        }
        updateState(PlayState.PLAYING);
    }

    public void resumeLive() {
        // A live stream is restarted from the stored model rather than resumed; for VOD this does
        // nothing.
        if (streamType != StreamType.VOD && currentModel != null) {
            playWithModel(currentModel);
        }
    }

    public void seek(int seconds) {
        if (streamType == StreamType.VOD) {
            // Live streams ignore seeks. After the end, a seek also restarts playback from the new
            // point; otherwise it only moves the position and keeps the current state.
            if (state == PlayState.END) {
                playState = 0;
                vodPlayer.seek(seconds);
                vodPlayer.resume();
                updateState(PlayState.PLAYING);
            } else {
                vodPlayer.seek(seconds);
            }
        }
    }

    public void setRate(float rate) {
        this.rate = rate;
        // Applied to VOD at once, and kept for the next start, because playWithUrl sets it again.
        vodPlayer.setRate(rate);
    }

    /** Plays the chosen quality from where the current one is. */
    public void switchQuality(BitrateOption quality) {
        if (currentModel == null || currentModel.qualityList == null) {
            return;
        }
        // indexOf uses equals, unlike the reference check in playMultiQuality.
        int index = currentModel.qualityList.indexOf(quality);
        if (index < 0) {
            return;
        }
        // The current position in whole seconds, e.g. 83.7 becomes 83; playWithUrl starts the new
        // url from there.
        resumeTime = (int) vodPlayer.getCurrentPlaybackTime();
        currentModel.selectedIndex = index;
        playWithModel(currentModel);
    }

    public void setScreenMode(ScreenMode mode) {
        // Repeated modes are dropped, so the listener sees only real changes.
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        if (eventListener != null) {
            eventListener.onScreenModeChanged(mode);
        }
    }

    public void setStreamType(StreamType type) {
        streamType = type;
        if (eventListener != null) {
            eventListener.onStreamType(type);
        }
    }

    public void updateState(PlayState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (eventListener != null) {
            eventListener.onPlayStateChanged(newState);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        onEvent(event, param);
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        onEvent(event, param);
    }

    /**
     * Both SDK listener callbacks end up here, so VOD and live events share one mapping.
     */
    public void onEvent(int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
            // The end of a VOD buffering pause also counts as playing.
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                updateState(PlayState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updateState(PlayState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                if (eventListener != null) {
                    if (streamType == StreamType.VOD) {
                        // VOD values arrive in milliseconds and are cut to whole seconds, e.g.
                        // 65500 becomes 65. The live branch passes the SDK values through
                        // unchanged and uses the duration key for both playable and duration.
                        eventListener.onProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000,
                                param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS) / 1000,
                                param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000);
                    } else {
                        eventListener.onProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS),
                                param.getInt(TXLiveConstants.EVT_PLAY_DURATION),
                                param.getInt(TXLiveConstants.EVT_PLAY_DURATION));
                    }
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                playState = 1;
                updateState(PlayState.END);
                break;
            default:
                // Negative events are SDK errors. They end playback and mark nothing as loaded, so
                // rotation is ignored until the next start.
                if (event < 0) {
                    playState = -1;
                    updateState(PlayState.END);
                }
                break;
        }
    }

    /**
     * Network statistics from either player are not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
