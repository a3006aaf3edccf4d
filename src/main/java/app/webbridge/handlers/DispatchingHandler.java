/*
 * Module handler that finds the HandlerType whose name equals the action and passes the whole
 * request to it, together with the stored context and monitor.
 */
package app.webbridge.handlers;

import android.content.Context;

import app.webbridge.handlers.action.HandlerType;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.Map;

/**
 * 按 action 名称分发到 HandlerType 处理
 */
public class DispatchingHandler implements ModuleHandler {

    public Context context;
    public BridgeMonitor bridge;

    public DispatchingHandler(Context context, BridgeMonitor bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        try {
            // The name must match exactly; an unknown or null action throws here. That exception,
            // and any thrown by the delegate, is printed and turned into 4.
            HandlerType handlerType = HandlerType.valueOf(action);
            return handlerType.handle(context, bridge, module, action, data, callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4;
    }
}
