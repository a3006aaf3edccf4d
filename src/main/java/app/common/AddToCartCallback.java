package app.common;

import app.listener.ClickMarker;

/**
 * The answer to adding one sku to the JD cart, handed back on the main thread as for several skus.
 */
public class AddToCartCallback extends KeplerCallbackAdapter {

    /**
     * All behaviour comes from KeplerCallbackAdapter; this class adds none.
     */
    public AddToCartCallback(KeplerCart cart, ClickMarker callback) {
        super(cart, callback);
    }
}
