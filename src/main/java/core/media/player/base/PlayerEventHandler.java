/*
 * Forwards each controller event to the player view's panels, so the window and full-screen panels
 * stay in step whichever one is on screen. State, progress, stream type and title go to both of
 * these panels; the quality list goes only to the full-screen one. A screen mode change detaches
 * all three panels and attaches just the one that matches the mode, with layout params that fit
 * it.
 */
package core.media.player.base;

import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.library.superplayer.ui.player.AbsPlayer;

import java.util.List;

import app.lib.media.player.PlayState;
import app.lib.media.player.StreamType;
import app.lib.media.player.core.model.BitrateOption;
import core.media.player.base.controller.PlayerEventListener;

/**
 * Passes the controller's events to both panels of the player view, and on a screen mode change
 * puts the matching panel on screen.
 */
public class PlayerEventHandler implements PlayerEventListener {
    public final ZZPlayerView playerView;

    public PlayerEventHandler(ZZPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onPlayStateChanged(PlayState state) {
        playerView.windowPlayer.updatePlayState(state);
        playerView.fullScreenPlayer.updatePlayState(state);
    }

    @Override
    public void onProgress(long current, long playable, long duration) {
        playerView.windowPlayer.updateProgress(current, playable, duration);
        playerView.fullScreenPlayer.updateProgress(current, playable, duration);
    }

    @Override
    public void onStreamType(StreamType type) {
        playerView.windowPlayer.setStreamType(type);
        playerView.fullScreenPlayer.setStreamType(type);
    }

    @Override
    public void onQualityList(List<BitrateOption> qualities, BitrateOption selected) {
        // The window panel is not given the list; selected is the entry the controller is playing
        // now.
        playerView.fullScreenPlayer.setVideoQualityList(qualities);
        playerView.fullScreenPlayer.selectQuality(selected);
    }

    @Override
    public void onTitle(String title) {
        playerView.windowPlayer.setTitle(title);
        playerView.fullScreenPlayer.setTitle(title);
    }

    @Override
    public void onScreenModeChanged(ScreenMode mode) {
        AbsPlayer shown = mode == ScreenMode.FULLSCREEN ? playerView.fullScreenPlayer
                : mode == ScreenMode.FLOAT ? playerView.floatPlayer : playerView.windowPlayer;
        // Every panel is hidden and detached first, so the one added below is the only panel left
        // in the view; removeView on a panel that is not attached does nothing.
        for (AbsPlayer panel : new AbsPlayer[]{playerView.windowPlayer, playerView.fullScreenPlayer, playerView.floatPlayer}) {
            panel.hide();
            playerView.removeView(panel);
        }
        playerView.addView(shown, mode == ScreenMode.FULLSCREEN ? playerView.fullLayoutParams : playerView.smallLayoutParams);
        // FLOAT keeps the view's current layout params, and FULLSCREEN and WINDOW restore theirs
        // only when those params were stored.
        if (mode == ScreenMode.FULLSCREEN && playerView.matchParentParams != null) {
            playerView.setLayoutParams(playerView.matchParentParams);
        } else if (mode == ScreenMode.WINDOW && playerView.originalLayoutParams != null) {
            playerView.setLayoutParams(playerView.originalLayoutParams);
        }
        // The float panel gets no state updates from this handler, so the shown panel reads the
        // current state before it appears.
        shown.updatePlayState();
        shown.show();
    }
}
