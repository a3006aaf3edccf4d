/*
 * A Runnable that hands a shopping-cart result code and message to the listener's callback on the
 * JS bridge, then logs them.
 */
package app.common;

import app.listener.ClickMarker;
import g.l.j.s.jsbridge.JsBridgeHandler;


public class KeplerDataTask implements Runnable {

    public final KeplerCallbackAdapter listener;
    public final int code;
    public final String message;

    public KeplerDataTask(KeplerCallbackAdapter listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The callback may be unset, and the log line is written either way. When it is set, it
        // must be a JsBridgeHandler, or the cast throws ClassCastException.
        final ClickMarker callback = this.listener.callback;
        if (callback != null) {
            ((JsBridgeHandler) callback).notifyShoppingCartResult(this.code, this.message);
        }
        // For example, code 0 with message ok logs as "0_msg = ok".
        Logger.log("JD_SDK", this.code + "_msg = " + this.message);
    }
}
