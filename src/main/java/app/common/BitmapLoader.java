package app.common;

import android.graphics.Bitmap;

/**
 * Loading a bitmap in the background.
 */
public class BitmapLoader {

    /** Told when a bitmap load starts, finishes or fails (on the main thread). */
    public interface LoadCallback {
        /**
         * Called once the load has produced its bitmap; result carries it.
         */
        void onBitmapLoaded(Bitmap result);

        void onLoadStarted();

        void onLoadFailed(Exception e);
    }
}
