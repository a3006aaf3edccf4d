/*
 * Services kept in ServiceRegistry: TypedService builds a JsEventBridge from an activity, monitor,
 * dispatch listener, url and params; PlainService provides an Extension; BridgeProvider returns a
 * Bridge.
 */
package app.webbridge.registry;

import app.webbridge.registry.spi.Bridge;

/**
 * 可注册到 ServiceRegistry 的服务，分为以下三种定义
 */
public interface Service {

    interface TypedService<T> extends Service {

        app.webbridge.core.JsEventBridge createBridge(androidx.fragment.app.FragmentActivity context, hybrid.bridge.BridgeMonitor bridge, app.webbridge.core.NativeEventListener listener, Object url, com.google.gson.JsonObject params);
    }

    interface PlainService extends Service {

        app.webbridge.registry.spi.Extension provide();
    }

    interface BridgeProvider extends Service {

        Bridge getBridge();

    }

}
