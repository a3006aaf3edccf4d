/*
 * Wraps the player library view so a page can play a url with one call. The constructor creates a
 * state controller, a delayed tick task and a default-network callback. It also replaces the
 * controller's event listener with one that keeps playState in step with the player and sends
 * screen-mode changes to the state controller. The static helpers read and set the mode and state,
 * and reach the controller's model, stream type and VOD player. release cancels the pending tick
 * and unregisters the network callback.
 */
package com.privinia.zzkit.view.video;

import android.content.Context;
import android.net.ConnectivityManager;

import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.library.superplayer.ui.player.AbsPlayer;
import com.tencent.rtmp.TXVodPlayer;

import app.lib.media.player.PlayState;
import app.lib.media.player.StreamType;
import core.media.player.base.PlayerEventHandler;
import core.media.player.base.PlayerModel;
import core.media.player.base.ScreenMode;
import core.media.player.base.controller.PlayerScreenController;
import video.player.NetworkChangeCallback;
import video.player.PlayerStateController;
import video.player.PlayerTickTask;

/**
 * The player a page places in its content: a ZZPlayerView that plays one url, reports entering
 * and leaving full screen to the page's PlayerViewCallback (through PlayerStateController), hides
 * its controls a while after starting (PlayerTickTask) and warns when playback moves to mobile
 * data (NetworkChangeCallback). Play mode 1 is the window, 2 full screen; play state 1 playing, 2
 * paused, 4 ended, 0 before anything plays.
 */
public class SuperPlayerView extends ZZPlayerView {

    public interface PlayerViewCallback extends core.media.player.api.PlayerViewCallback {
    }

    public enum PlayerType {
        PLAYER_TYPE_VOD, PLAYER_TYPE_LIVE
    }

    public core.media.player.api.PlayerViewCallback orientationListener;
    public int playMode = 1;
    public int playState;
    public int videoWidth;
    public int videoHeight;
    public PlayerStateController stateController;
    public PlayerTickTask tickTask;
    public NetworkChangeCallback networkCallback;

    public SuperPlayerView(Context context) {
        super(context);
        stateController = new PlayerStateController(this);
        tickTask = new PlayerTickTask(this);
        // The handler runs the base handling first and then folds player states into int codes.
        // PLAYING and LOADING both map to 1, so a buffering video reads as playing.
        controller().eventListener = new PlayerEventHandler(this) {
            @Override
            public void onPlayStateChanged(PlayState state) {
                super.onPlayStateChanged(state);
                playState = state == PlayState.PLAYING || state == PlayState.LOADING ? 1
                        : state == PlayState.PAUSE ? 2 : state == PlayState.END ? 4 : 0;
            }

            @Override
            public void onScreenModeChanged(ScreenMode mode) {
                super.onScreenModeChanged(mode);
                // Full screen is passed on as 2; every other screen mode is passed on as 1.
                stateController.setState(mode == ScreenMode.FULLSCREEN ? 2 : 1);
            }
        };
        networkCallback = new NetworkChangeCallback(this);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Paired with the unregister in release.
            manager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    public PlayerScreenController controller() {
        // Treats the base view's playerControl as a PlayerScreenController; every helper that goes
        // through controller() relies on this cast.
        return (PlayerScreenController) playerControl;
    }

    @Override
    public void setPlayerViewCallback(core.media.player.api.PlayerViewCallback callback) {
        // Only stores the callback and does not hand it to the base class; getOrientationListener
        // returns it to other code.
        this.orientationListener = callback;
    }

    public void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    public void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    /** Plays the url with the controls up; the tick task takes them down after three seconds. */
    public void play(String url) {
        play(url, null, 0, null, null, null);
        getController(this).show(true);
        // Removing the pending task first restarts the three-second timer, so two quick play calls
        // hide the controls three seconds after the second one.
        removeCallbacks(tickTask);
        postDelayed(tickTask, 3000);
    }

    public int getPlayState() {
        return playState;
    }

    public void onResume() {
        videoView.onResume();
        stateController.resume();
    }

    public void onPause() {
        videoView.onPause();
        controller().pause();
    }

    @Override
    public void release() {
        removeCallbacks(tickTask);
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the field makes a second release skip the unregister, which the platform
        // rejects for a callback that is no longer registered.
        if (manager != null && networkCallback != null) {
            manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.release();
    }

    public static int getPlayMode(SuperPlayerView view) {
        return view.playMode;
    }

    public static void setPlayMode(SuperPlayerView view, int playMode) {
        view.playMode = playMode;
    }

    public static int getPlayState(SuperPlayerView view) {
        return view.playState;
    }

    public static void setPlayState(SuperPlayerView view, int playState) {
        view.playState = playState;
    }

    public static boolean isVerticalVideo(SuperPlayerView view) {
        // Only strictly taller videos count as vertical; square ones, and sizes never set (both
        // 0), do not.
        return view.videoHeight > view.videoWidth;
    }

    public static core.media.player.api.PlayerViewCallback getOrientationListener(SuperPlayerView view) {
        return view.orientationListener;
    }

    /** The control panel of the current mode. */
    public static AbsPlayer getController(SuperPlayerView view) {
        // The choice follows the player's current screen mode, so play() shows the full-screen
        // panel's controls when the view is already in full screen.
        return view.getPlayerMode() == ScreenMode.FULLSCREEN ? view.fullScreenPlayer : view.windowPlayer;
    }

    public static PlayerType getPlayType(SuperPlayerView view) {
        // Any stream type other than VOD maps to PLAYER_TYPE_LIVE.
        return view.controller().streamType == StreamType.VOD ? PlayerType.PLAYER_TYPE_VOD : PlayerType.PLAYER_TYPE_LIVE;
    }

    public static PlayerModel getCurrentModel(SuperPlayerView view) {
        return view.controller().currentModel;
    }

    public static void playWithModel(SuperPlayerView view, PlayerModel model) {
        view.controller().playWithModel(model);
    }

    public static TXVodPlayer getPlayer(SuperPlayerView view) {
        return view.controller().vodPlayer;
    }
}
