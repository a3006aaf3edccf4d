package app.common;

import com.kepler.jd.Listener.LoginListener;

import g.l.j.s.jsbridge.JsBridgeHandler;

/**
 * After the JD login check: several skus (comma-separated, with their counts) go into the cart, or
 * the page is told it failed.
 */
public class AddSkusCallback implements LoginListener {
    public final KeplerCart cart;
    public final String skuIds;
    public final String skuNums;
    public final String articleUrls;
    public final JsBridgeHandler handler;

    public AddSkusCallback(KeplerCart cart, String skuIds, String skuNums, String articleUrls, JsBridgeHandler handler) {
        this.cart = cart;
        this.skuIds = skuIds;
        this.skuNums = skuNums;
        this.articleUrls = articleUrls;
        this.handler = handler;
    }

    @Override
    public void authSuccess(Object token) {
        // The ids and counts go on as the comma-separated strings they arrived as; the third
        // argument is always empty.
        cart.addSkusToCart(skuIds, skuNums, "", handler);
    }

    @Override
    public void authFailed(int errorCode) {
        // Posted so the page is told on the main thread, with the error code and "login".
        KeplerCart.mainHandler.post(() -> handler.notifyShoppingCartResult(errorCode, "login"));
    }
}
