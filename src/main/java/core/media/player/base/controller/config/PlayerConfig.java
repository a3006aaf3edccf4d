package core.media.player.base.controller.config;

import android.content.Context;

import core.media.player.api.PlayerLockState;

/**
 * The player's shared settings, one instance for the app (Holder.INSTANCE). locked is the
 * full-screen lock the panels keep in step with; it also stops rotation from changing the screen
 * mode.
 */
public class PlayerConfig implements PlayerLockState {
    public static class Holder {
        public static final PlayerConfig INSTANCE = new PlayerConfig();
    }

    public Context context;
    public boolean locked;
    public int maxCacheItems;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts every new player view unlocked, with the default cache size. */
    public void setup(Context context) {
        locked = false;
        maxCacheItems = 5;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }
}
