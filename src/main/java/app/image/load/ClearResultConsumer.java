/*
 * Receives the single value that ImageLoader.clearMemory emits and clears Glide's memory cache for
 * the application context. The value itself does not change what happens.
 */
package app.image.load;

import common.util.DensityUtil;

import io.reactivex.functions.Consumer;

public class ClearResultConsumer implements Consumer<Object> {
    public ClearResultConsumer(ImageLoader imageLoader) {
    }

    @Override
    public void accept(Object o) throws Exception {
        Boolean result = (Boolean) o;
        com.bumptech.glide.Glide.get(DensityUtil.appContext).clearMemory();
    }
}
