package core.media.player.base.controller.config;

import android.content.Context;

/**
 * The player's shared settings, one instance for the app (Holder.INSTANCE). locked is the
 * full-screen lock the panels keep in step with; ZZPlayerView.refreshControls applies it to
 * rotation.
 */
public class PlayerConfig {
    public static class Holder {
        public static final PlayerConfig INSTANCE = new PlayerConfig();
    }

    public Context context;
    public boolean locked;
    public int maxCacheItems = 5;

    public void init(Context context) {
        // Keeps the application context only, so this app-wide instance never holds an activity
        // alive after it is gone.
        this.context = context.getApplicationContext();
    }

    /** Starts every new player view unlocked. */
    public void setup(Context context) {
        locked = false;
    }
}
