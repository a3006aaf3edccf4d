package app.lib.media.player;

import android.graphics.Bitmap;

import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.library.superplayer.ui.player.AbsPlayer;

import app.lib.media.player.core.model.BitrateOption;
import core.media.player.base.ScreenMode;
import core.media.player.base.ScreenOrientation;
import core.media.player.base.controller.PlayerScreenController;

/**
 * What the control panels ask of their player view: each action goes to the view's controller.
 */
public class ZZPlayerCallback implements AbsPlayer.Callback {
    public final ZZPlayerView playerView;
    public boolean popupShown;

    public ZZPlayerCallback(ZZPlayerView playerView) {
        this.playerView = playerView;
    }

    public PlayerScreenController controller() {
        // playerControl must be a PlayerScreenController or this cast throws. It is read on every
        // call, so a replaced controller is picked up.
        return (PlayerScreenController) playerView.playerControl;
    }

    /**
     * Asking for the mode the player is already in leaves it (back to the window); asking for
     * another mode enters it, turning the screen to match.
     */
    public void onSwitchPlayMode(ScreenMode mode) {
        // E.g. asking FULLSCREEN while in FULLSCREEN gives WINDOW; asking WINDOW while in WINDOW
        // stays WINDOW.
        ScreenMode target = controller().mode == mode ? ScreenMode.WINDOW : mode;
        boolean fullScreen = target == ScreenMode.FULLSCREEN;
        controller().setScreenMode(target);
        // Every target other than FULLSCREEN asks for portrait.
        playerView.requestOrientation(fullScreen ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);
        playerView.setFullScreen(fullScreen);
    }

    public void onPause() {
        controller().pause();
    }

    public void onResume() {
        controller().resume();
    }

    /**
     * Position in seconds.
     */
    public void onSeekTo(int seconds) {
        controller().seek(seconds);
    }

    public void onResumeLive() {
        controller().resumeLive();
    }

    public void onSpeedChange(float speed) {
        controller().setRate(speed);
    }

    public void onQualityChange(BitrateOption quality) {
        controller().switchQuality(quality);
    }

    public void onSnapshot(Bitmap bitmap) {
        // A null snapshot is ignored.
        if (bitmap != null) {
            playerView.showSnapshot(bitmap);
        }
    }

    /** The hint's other source is the same video loaded again. */
    public void onPlayDescClick() {
        // With no model loaded nothing is replayed.
        if (controller().currentModel != null) {
            controller().playWithModel(controller().currentModel);
        }
    }

    public void onPopupVisibilityChanged(boolean shown) {
        // Only recorded here.
        popupShown = shown;
    }

    /** Praise and collect belong to the page hosting the video; the player only shows them. */
    public void onInteractiveAction() {
    }
}
