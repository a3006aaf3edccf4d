package app.webbridge.handlers.action;

import android.content.Context;

import app.webbridge.handlers.HandlerAction;
import hybrid.bridge.BridgeMonitor;

import java.util.Map;

/**
 * The actions DispatchingHandler serves for any module, named as the page sends them.
 */
public enum HandlerType implements HandlerAction {
    /** The page asks to be loaded again (after a login, a payment...). */
    refresh_page {
        @Override
        public int handle(Context context, BridgeMonitor monitor, String module, String action, Map<String, Object> map, String callId) {
            // With no web view it answers 4, as an unknown action does.
            if (monitor == null || monitor.webView == null) {
                return 4;
            }
            // Reloads the page's current URL.
            monitor.webView.reload();
            return 1;
        }
    }
}
