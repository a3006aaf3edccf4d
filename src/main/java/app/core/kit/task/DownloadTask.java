/*
 * Runs on whichever thread executes it: it opens the URL's stream, decodes it into a bitmap, and
 * posts each callback through a handler bound to the main looper. The callbacks therefore run on
 * the main thread, with started first and then either loaded or failed.
 */
package app.core.kit.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

import app.common.BitmapLoader;

/**
 * Downloads an image and hands the bitmap to the callback on the main thread.
 */
public class DownloadTask implements Runnable {
    public final BitmapLoader.LoadCallback callback;
    public final String url;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadTask(BitmapLoader.LoadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        // This is posted before the network call, so onLoadStarted reaches the main queue ahead of
        // the result.
        handler.post(callback::onLoadStarted);
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                // decodeStream returns null for data it cannot decode, so throwing here routes
                // that case to onLoadFailed, the same as a network error.
                throw new java.io.IOException("not an image: " + url);
            }
            handler.post(() -> callback.onBitmapLoaded(bitmap));
        } catch (Exception e) {
            handler.post(() -> callback.onLoadFailed(e));
        }
    }
}
