/*
 * Gives callers a PreloadManager by delegating to FeedListPreloadManagerImpl.getInstance().
 */
package app.preload;

import com.privinia.zzkit.preload.FeedListPreloadManagerImpl;

public final class PreloadManagerProvider {

    public static PreloadManager getInstance() {
        return FeedListPreloadManagerImpl.getInstance();
    }

}
