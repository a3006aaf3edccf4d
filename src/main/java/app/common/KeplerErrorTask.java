/*
 * Handles one SDK error on the handler thread. It passes the code and message to the adapter's
 * callback, which must be a JsBridgeHandler or the cast throws, then logs them under the JD_SDK
 * tag.
 */
package app.common;

import app.listener.ClickMarker;
import g.l.j.s.jsbridge.JsBridgeHandler;

import app.base.common.util.StringUtils;

public class KeplerErrorTask implements Runnable {

    public final KeplerCallbackAdapter listener;
    public final int code;
    public final String message;

    public KeplerErrorTask(KeplerCallbackAdapter listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        final ClickMarker callback = this.listener.callback;
        if (callback != null) {
            ((JsBridgeHandler) callback).notifyShoppingCartResult(this.code, this.message);
        }
        // Logged whether or not a callback was set, in the form "<code>_erroremsg = <message>".
        Logger.log("JD_SDK", StringUtils.newBuilder("").append(this.code).append("_erroremsg = ").append(this.message).toString());
    }
}
