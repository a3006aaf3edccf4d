/*
 * Sends cart requests to the Kepler web-view service for one Activity. addToCart2 passes a SKU id
 * and a count, and addSkusToCart also passes a SKU type. Each call hands over a listener built
 * around the caller's ClickMarker, so results come back through it.
 */
package app.common;

import android.app.Activity;
import android.os.Handler;

import app.listener.ClickMarker;

import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.lang.ref.WeakReference;

public class KeplerCart {
    /**
     * Static, so every instance shares it. A no-argument Handler binds to the looper of the thread
     * that first initializes this class, and that is where posted SDK results run.
     */
    public static Handler mainHandler = new Handler();
    public Activity activity;
    public KeplerAttachParameter attachParameter = new KeplerAttachParameter();
    public Handler handler = new Handler();
    public WeakReference<Activity> activityRef;

    public KeplerCart(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.activity = activityRef.get();
    }

    public void addToCart2(String skuId, String cartNum, final ClickMarker callback) {
        KeplerApiManager.getWebViewService().addToCart(activity, "", "", skuId, cartNum, "", new AddToCartCallback(this, callback));
    }

    public void addSkusToCart(String skuId, String cartNum, String skuType, final ClickMarker callback) {
        KeplerCallbackAdapter listener = new KeplerCallbackAdapter(this, callback);
        KeplerApiManager.getWebViewService().addSkusToCar(this.activity, "", "", skuId, cartNum, skuType, "", listener);
    }
}
