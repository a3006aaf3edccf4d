// Stand-in for the JD Kepler SDK (not served by any registry): a signed-in JD session with an
// in-memory cart, so the app's own cart handling runs.
package com.kepler.jd.login;

import android.app.Activity;
import android.text.TextUtils;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeplerApiManager {
    public static final KeplerApiManager instance = new KeplerApiManager();

    /** sku id -> count in the cart. */
    public final Map<String, Integer> cart = new LinkedHashMap<>();
    public boolean loggedIn = true;
    public KeplerAttachParameter openedCart;

    public static KeplerApiManager getWebViewService() {
        return instance;
    }

    public void checkLoginState(LoginListener listener) {
        if (loggedIn) {
            listener.authSuccess("kepler");
        } else {
            listener.authFailed(-1);
        }
    }

    public void addToCart(Activity activity, String a, String b, String skuId, String num, String c, ActionCallBck callback) {
        addSkusToCar(activity, a, b, skuId, num, "", c, callback);
    }

    /** skuIds and nums are comma-separated lists of the same length (a missing num counts 1). */
    public void addSkusToCar(Activity activity, String a, String b, String skuIds, String nums, String skuType, String c, ActionCallBck callback) {
        if (TextUtils.isEmpty(skuIds)) {
            callback.onErrCall(1, "no sku");
            return;
        }
        String[] ids = skuIds.split(",");
        String[] counts = TextUtils.isEmpty(nums) ? new String[0] : nums.split(",");
        for (int i = 0; i < ids.length; i++) {
            int count;
            try {
                count = i < counts.length ? Integer.parseInt(counts[i].trim()) : 1;
            } catch (NumberFormatException e) {
                callback.onErrCall(2, "bad count " + counts[i]);
                return;
            }
            Integer had = cart.get(ids[i].trim());
            cart.put(ids[i].trim(), (had == null ? 0 : had) + count);
        }
        callback.onDateCall(0, "ok");
    }

    /**
     * Only keeps the parameter and opens no page, unlike the SDK, which shows the JD cart in a web
     * view.
     */
    public void openCartWebViewPage(KeplerAttachParameter parameter) {
        openedCart = parameter;
    }
}
