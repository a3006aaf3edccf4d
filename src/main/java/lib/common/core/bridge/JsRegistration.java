package lib.common.core.bridge;

import hybrid.bridge.handler.ModuleHandler;

/**
 * One page's handler for a module of the bridge, registered under the module's name (key) until
 * the page goes.
 */
public class JsRegistration {
    public final String key;
    public ModuleHandler handler;

    public JsRegistration(String key, ModuleHandler handler) {
        this.key = key;
        this.handler = handler;
    }

    /** Lets go of the page's handler. */
    public void release() {
        // Drops the reference so the departed page's handler can be garbage collected; key is
        // kept.
        handler = null;
    }
}
