/*
 * Source for ImageLoader.cacheSizeAsync. On each subscription it asks the loader for the size of
 * Glide's photo cache and emits that one value without calling onComplete.
 */
package app.image.load;

import common.util.DensityUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheSizeSource implements ObservableOnSubscribe<Long> {
    public final ImageLoader loader;

    public CacheSizeSource(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    @Override
    public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
        emitter.onNext(this.loader.getCacheSize(DensityUtil.appContext));
    }
}
