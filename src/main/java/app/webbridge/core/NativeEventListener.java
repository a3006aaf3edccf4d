/*
 * Action dispatch target; BridgeInvoker passes host::dispatch as this listener to the event bridge
 * factory.
 */
package app.webbridge.core;

import java.util.Map;

/**
 * 用于响应各模块的分发
 */
public interface NativeEventListener {
    void dispatch(String action, Map<String, Object> data, String callId);
}
