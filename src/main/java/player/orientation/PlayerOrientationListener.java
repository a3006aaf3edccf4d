/*
 * Turns raw device angles from OrientationEventListener into player screen-mode changes, reading
 * and writing the state held on its OrientationHelper. Each reading first passes a chain of
 * guards: paused, destroyed, a 500 ms throttle, the system auto-rotate setting, play state, player
 * lock and user lock. It is then matched against the portrait, left and right bands in the
 * helper's screenConfig. Entering a landscape band switches the player to FULLSCREEN, and
 * returning to portrait switches back to WINDOW unless windowed is set. While pendingChange is
 * set, a matching reading only records the new state and clears the flag.
 */
package player.orientation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import core.media.player.base.ScreenMode;
import core.media.player.base.controller.PlayerControl;
import core.media.player.base.controller.PlayerScreenController;

/**
 * 播放器方向角度监听,负责监听方向角度变化并按阈值切换屏幕模式
 */
public class PlayerOrientationListener extends OrientationEventListener {

    public final Context context;

    /**
     * 屏幕方向控制器
     */
    public final OrientationHelper controller;

    /**
     * The first context goes to the sensor base class and the second is kept for reading the
     * system setting; the helper passes the application context for both.
     */
    public PlayerOrientationListener(OrientationHelper controller, Context context, Context context1) {
        super(context);
        this.controller = controller;
        this.context = context1;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onOrientationChanged(int orientation) {
        OrientationHelper controller = this.controller;
        if (controller.paused) {
            return;
        }
        if (controller.destroyed) {
            return;
        }
        // The time is stored before the later guards, so a reading that a later guard rejects
        // still restarts the 500 ms window.
        if (System.currentTimeMillis() - controller.lastChangeTime < 500) {
            return;
        }
        controller.lastChangeTime = System.currentTimeMillis();
        // True means system auto-rotate is on (setting value 1).
        boolean rotationLock = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1;
        if (!rotationLock) {
            // With auto-rotate off and autoRotate true, readings are ignored unless windowed is
            // set and the state is landscape, so only that case can still rotate.
            if (controller.autoRotate && (!controller.windowed || controller.orientationState == 0)) {
                return;
            }
        }
        // Later code casts this to PlayerScreenController, so it must be one.
        PlayerControl playerControl = controller.playerControl;
        if (playerControl == null) {
            return;
        }
        // 播放状态为1或-1时不响应方向变化
        if (((PlayerScreenController) playerControl).playState == 1 || ((PlayerScreenController) playerControl).playState == -1) {
            return;
        }
        if (controller.player != null && controller.player.isLocked()) {
            return;
        }
        if (controller.userLocked) {
            return;
        }

        // && binds before ||, so the band is 0..portraitMax or at least fullscreenEdge; with
        // defaults 30 and 330, both 10 and 345 match. The flat reading -1 matches no band.
        if (orientation >= 0 && orientation <= controller.screenConfig.portraitMax || orientation >= controller.screenConfig.fullscreenEdge) {
            if (controller.pendingChange) {
                // While pending, a portrait reading from landscape is dropped unless a landscape
                // reading was already recorded during the pending phase.
                if (controller.orientationState > 0 && !controller.lockedLandscape) {
                    return;
                }
                controller.lockedPortrait = true;
                controller.pendingChange = false;
                controller.orientationState = 0;
            } else if (controller.orientationState > 0) {
                // Leaving landscape switches to WINDOW, requests portrait and reports false,
                // unless windowed is set.
                if (!controller.windowed) {
                    ((PlayerScreenController) controller.playerControl).setScreenMode(ScreenMode.WINDOW);
                    OrientationHelper.setOrientation(controller, 1);
                    controller.orientationState = 0;
                    if (controller.fullscreenListener != null) {
                        controller.fullscreenListener.onFullscreenChanged(false);
                    }
                }
                controller.pendingChange = false;
            }
            return;
        }
        // Inclusive bounds; with defaults 230 to 310, a reading of 270 matches.
        if (orientation >= controller.screenConfig.leftLandscapeMin && orientation <= controller.screenConfig.leftLandscapeMax) {
            if (controller.pendingChange) {
                // While pending, a reading is recorded only if the state is already 1 or a
                // portrait reading was recorded first.
                if (controller.orientationState != 1 && !controller.lockedPortrait) {
                    return;
                }
                controller.lockedLandscape = true;
                controller.pendingChange = false;
                controller.orientationState = 1;
                return;
            }
            // Acts only on a change of state, so repeated readings in the band do nothing.
            if (controller.orientationState != 1) {
                ((PlayerScreenController) controller.playerControl).setScreenMode(ScreenMode.FULLSCREEN);
                OrientationHelper.setOrientation(controller, 0);
                controller.orientationState = 1;
                controller.pendingChange = false;
                if (controller.fullscreenListener != null) {
                    controller.fullscreenListener.onFullscreenChanged(true);
                }
            }
            return;
        }
        // Strict bounds: with defaults, 31 to 94 match, while 95–229 and 311–329 match no band and
        // leave the state unchanged.
        if (orientation > controller.screenConfig.rightLandscapeMin && orientation < controller.screenConfig.rightLandscapeMax) {
            if (controller.pendingChange) {
                if (controller.orientationState != 2 && !controller.lockedPortrait) {
                    return;
                }
                controller.lockedLandscape = true;
                controller.pendingChange = false;
                controller.orientationState = 2;
                return;
            }
            if (controller.orientationState != 2) {
                ((PlayerScreenController) controller.playerControl).setScreenMode(ScreenMode.FULLSCREEN);
                // 8 requests reverse landscape, matching the opposite tilt from the left band.
                OrientationHelper.setOrientation(controller, 8);
                controller.orientationState = 2;
                controller.pendingChange = false;
                if (controller.fullscreenListener != null) {
                    controller.fullscreenListener.onFullscreenChanged(true);
                }
            }
        }
    }
}
