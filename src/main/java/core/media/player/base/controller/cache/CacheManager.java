/*
 * Picks the folder for cached videos. It uses the app's external files directory, or internal
 * files storage when that is unavailable.
 */
package core.media.player.base.controller.cache;

import android.content.Context;

import java.io.File;

/**
 * The folder where played videos are cached.
 */
public class CacheManager {
    public final File dir;

    public CacheManager(Context context) {
        File base = context.getExternalFilesDir(null);
        dir = new File(base != null ? base : context.getFilesDir(), "txvodcache");
    }
}
