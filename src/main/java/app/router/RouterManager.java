package app.router;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Gives the app's navigator, the provider registered at /zrouter/navigator (RouterService).
 */
public class RouterManager {

    public static Object getRouter() {
        // The caller casts the returned object to the type it needs.
        return ARouter.getInstance().build("/zrouter/navigator").navigation();
    }
}
