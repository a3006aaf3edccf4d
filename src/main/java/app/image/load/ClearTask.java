/*
 * Clears Glide's disk cache when run; clearDiskCache starts it on a new thread when called from
 * the main thread.
 */
package app.image.load;

import common.util.DensityUtil;

public class ClearTask implements Runnable {
    public ClearTask(ImageLoader imageLoader) {
    }

    @Override
    public void run() {
        com.bumptech.glide.Glide.get(DensityUtil.appContext).clearDiskCache();
    }
}
