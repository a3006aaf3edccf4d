/*
 * Pass-through for ARouter's NavigationCallback: each of the four events (found, lost, arrival and
 * interrupt) goes unchanged, with the same Postcard, to the callback given at construction.
 */
package app.base.core.router.callback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * Hands ARouter's navigation callbacks on to the wrapped callback.
 */
public class NavigationCallbackWrapper implements NavigationCallback {
    /**
     * Used without a null check, so a null here fails on the first event.
     */
    public final NavigationCallback callback;

    public NavigationCallbackWrapper(NavigationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFound(Postcard postcard) {
        callback.onFound(postcard);
    }

    @Override
    public void onLost(Postcard postcard) {
        callback.onLost(postcard);
    }

    @Override
    public void onArrival(Postcard postcard) {
        callback.onArrival(postcard);
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        callback.onInterrupt(postcard);
    }
}
