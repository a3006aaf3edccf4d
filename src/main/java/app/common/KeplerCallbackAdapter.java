/*
 * Relays the cart SDK's result callbacks onto KeplerCart.mainHandler. Each data or error call is
 * wrapped in a task that holds this adapter, the code and the message, and that task later reads
 * the ClickMarker kept here.
 */
package app.common;

import app.listener.ClickMarker;

import com.kepler.jd.Listener.ActionCallBck;

public class KeplerCallbackAdapter implements ActionCallBck {
    public final ClickMarker callback;

    public KeplerCallbackAdapter(KeplerCart cart, ClickMarker callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDateCall(final int code, final String message) {
        KeplerCart.mainHandler.post(new KeplerDataTask(this, code, message));
        return false;
    }

    @Override
    public boolean onErrCall(final int code, final String message) {
        KeplerCart.mainHandler.post(new KeplerErrorTask(this, code, message));
        return false;
    }
}
