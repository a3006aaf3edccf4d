package app.common;

import com.kepler.jd.Listener.LoginListener;

import g.l.j.s.jsbridge.JsBridgeHandler;

/**
 * After the JD login check: one sku (of the page at articleUrl) goes into the cart, or the page is
 * told it failed.
 */
public class AddSkuCallback implements LoginListener {
    public final KeplerCart cart;
    public final String skuId;
    public final String articleUrl;
    public final JsBridgeHandler handler;

    public AddSkuCallback(KeplerCart cart, String skuId, String articleUrl, JsBridgeHandler handler) {
        this.cart = cart;
        this.skuId = skuId;
        this.articleUrl = articleUrl;
        this.handler = handler;
    }

    @Override
    public void authSuccess(Object token) {
        // Always adds a count of "1" for this sku.
        cart.addToCart2(skuId, "1", handler);
    }

    @Override
    public void authFailed(int errorCode) {
        // Posted so the page is told on the main thread, with the error code and "login".
        KeplerCart.mainHandler.post(() -> handler.notifyShoppingCartResult(errorCode, "login"));
    }
}
