package core.media.player.api;

/**
 * Tells the orientation helper whether the screen is locked, in which case rotation leaves the
 * screen mode alone.
 */
public interface PlayerLockState {
    /**
     * Read on each rotation; true keeps the current screen mode.
     */
    boolean isLocked();
}
