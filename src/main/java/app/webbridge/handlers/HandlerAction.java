/*
 * Request handler that, unlike ModuleHandler.handle, is also given the context and bridge monitor.
 */
package app.webbridge.handlers;

import android.content.Context;

import hybrid.bridge.BridgeMonitor;

import java.util.Map;

public interface HandlerAction {
    int handle(Context context, BridgeMonitor monitor, String module, String action, Map<String, Object> map, String callId);
}
