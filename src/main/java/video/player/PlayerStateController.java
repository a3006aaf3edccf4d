/*
 * Switches a SuperPlayerView between play modes and resumes playback, working on the view's state
 * through its static accessors. setState notifies the orientation listener, hides or shows the
 * controller and changes the host activity's window flags, and only then stores the new mode.
 * resume chooses how to restart playback from the current play state.
 */
package video.player;

import android.app.Activity;
import android.os.Build;

import com.privinia.zzkit.view.video.SuperPlayerView;

import app.detail.coupon.PlayerOrientationListener;

public class PlayerStateController implements PlayerStateSink {
    public final SuperPlayerView player;

    public PlayerStateController(SuperPlayerView playerView) {
        this.player = playerView;
    }

    public void setState(int playerState) {
        // Calling with the mode that is already stored does nothing. A value other than 1 or 2
        // skips both branches but is still stored below.
        if (SuperPlayerView.getPlayMode(this.player) != playerState) {
            if (playerState == 2) {
                // The listener learns the target mode and the video's shape. Mode 2 for a vertical
                // video calls onOrientationChanged(true, true), and for any other video it calls
                // (true, false).
                if (SuperPlayerView.isVerticalVideo(this.player)) {
                    if (SuperPlayerView.getOrientationListener(this.player) != null) {
                        ((PlayerOrientationListener) SuperPlayerView.getOrientationListener(this.player)).onOrientationChanged(true, true);
                    }
                } else if (SuperPlayerView.getOrientationListener(this.player) != null) {
                    ((PlayerOrientationListener) SuperPlayerView.getOrientationListener(this.player)).onOrientationChanged(true, false);
                }
                if (SuperPlayerView.getController(this.player) != null) {
                    SuperPlayerView.getController(this.player).hide();
                }
                if (SuperPlayerView.getOrientationListener(this.player) != null) {
                    PlayerOrientationListener listener = (PlayerOrientationListener) SuperPlayerView.getOrientationListener(this.player);
                    // When the host has no activity, the window flags stay unchanged, but the mode
                    // is still stored.
                    if (listener.host.getActivity() != null) {
                        // Full screen: stop drawing the system bars and hide the status bar
                        listener.host.getActivity().getWindow().clearFlags(Integer.MIN_VALUE);
                        listener.host.getActivity().getWindow().addFlags(1024);
                    }
                }
            } else if (playerState == 1) {
                if (SuperPlayerView.isVerticalVideo(this.player)) {
                    if (SuperPlayerView.getOrientationListener(this.player) != null) {
                        ((PlayerOrientationListener) SuperPlayerView.getOrientationListener(this.player)).onOrientationChanged(false, true);
                    }
                } else if (SuperPlayerView.getOrientationListener(this.player) != null) {
                    ((PlayerOrientationListener) SuperPlayerView.getOrientationListener(this.player)).onOrientationChanged(false, false);
                }
                if (SuperPlayerView.getOrientationListener(this.player) != null) {
                    PlayerOrientationListener listener = (PlayerOrientationListener) SuperPlayerView.getOrientationListener(this.player);
                    if (listener.host.getActivity() != null) {
                        // Removes the flag that mode 2 added, then sets the window back to the
                        // status bar look used in mode 1.
                        listener.host.getActivity().getWindow().clearFlags(1024);
                        Activity lifecycleActivity = listener.host.getActivity();
                        if (lifecycleActivity != null && lifecycleActivity.getWindow() != null) {
                            int sdkInt = Build.VERSION.SDK_INT;
                            // Transparent status bar laid out over the content
                            lifecycleActivity.getWindow().getDecorView().setSystemUiVisibility(1280);
                            lifecycleActivity.getWindow().addFlags(Integer.MIN_VALUE);
                            lifecycleActivity.getWindow().clearFlags(67108864);
                            lifecycleActivity.getWindow().setStatusBarColor(0);
                        }
                    }
                }
                // The controller is hidden on entering mode 2 and shown again here on leaving it.
                if (SuperPlayerView.getController(this.player) != null) {
                    SuperPlayerView.getController(this.player).show(false);
                }
            }
            // The mode is stored last, so any listener or controller called above still reads the
            // previous mode from getPlayMode.
            SuperPlayerView.setPlayMode(this.player, playerState);
        }
    }

    public void resume() {
        // In state 4, only live streams are restarted, by playing the current model again. In
        // state 2, the existing player is resumed if there is one.
        if (SuperPlayerView.getPlayState(this.player) == 4) {
            if (SuperPlayerView.getPlayType(this.player) == SuperPlayerView.PlayerType.PLAYER_TYPE_LIVE) {
                SuperPlayerView superPlayerView = this.player;
                SuperPlayerView.playWithModel(superPlayerView, SuperPlayerView.getCurrentModel(superPlayerView));
            }
        } else if (SuperPlayerView.getPlayState(this.player) == 2 && SuperPlayerView.getPlayer(this.player) != null) {
            SuperPlayerView.getPlayer(this.player).resume();
        }
        // The play state becomes 1 on every path, even when nothing was restarted or resumed.
        SuperPlayerView.setPlayState(this.player, 1);
    }
}
