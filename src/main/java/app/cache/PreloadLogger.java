/*
 * Consumer that ignores the preload result and only logs the favorite's position under a fixed
 * tag.
 */
package app.cache;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public class PreloadLogger implements Consumer<Boolean> {
    public final int position;

    public PreloadLogger(CacheProvider.FavoriteCacheWriter writer, int position) {
        this.position = position;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        Logger.debug("PreloadImpl_Tag", "" + this.position);
    }
}
