package app.image.load;

import common.util.DensityUtil;

import j.b.k_2;
import j.b.l_2;

/**
 * Emits the cache size once and never calls complete.
 */
public class CacheSizeSource implements l_2<Long> {
    public final ImageLoader loader;

    public CacheSizeSource(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    @Override
    public void subscribe(k_2<Long> emitter) throws Exception {
        emitter.onNext(this.loader.getCacheSize(DensityUtil.appContext));
    }
}
