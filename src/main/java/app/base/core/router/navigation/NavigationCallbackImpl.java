/*
 * Closes ReforwardActivity once its navigation ends: lost, arrival and interrupt each call
 * finishSafely, so the forwarding screen is finished however the route turns out.
 */
package app.base.core.router.navigation;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.privinia.core.zzrouter.activity.ReforwardActivity;

/**
 * ReforwardActivity's navigation: once the route has opened, or can't, the forwarding screen goes.
 */
public class NavigationCallbackImpl implements NavigationCallback {
    public final ReforwardActivity activity;

    public NavigationCallbackImpl(ReforwardActivity activity) {
        this.activity = activity;
    }

    /**
     * Finding the route is not its end, so the screen stays open until arrival or failure.
     */
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
        activity.finishSafely();
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finishSafely();
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        activity.finishSafely();
    }
}
