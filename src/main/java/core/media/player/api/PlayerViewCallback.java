package core.media.player.api;

/**
 * Told by the player view when it enters or leaves full screen (lockOrientation: the host should
 * also turn the screen), and when the screen lock changes.
 */
public interface PlayerViewCallback {
    void onOrientationChanged(boolean fullScreen, boolean lockOrientation);

    /**
     * lock is the new state: true means the screen has just been locked.
     */
    void onLockChanged(boolean lock);
}
