/*
 * Parses a message string from script into a JsBridgeMessage, routes it by module name, and uses
 * the route result to decide what the event bridge also receives. The event bridge comes from the
 * TypedService registered in ServiceRegistry when the invoker is built; if none is registered,
 * routing still happens and the bridge step is skipped.
 */
package app.webbridge.invoke;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import androidx.fragment.app.FragmentActivity;
import hybrid.bridge.BridgeMonitor;

import app.webbridge.core.BridgeCore;
import app.webbridge.core.JsEventBridge;
import app.webbridge.core.MessageRouter;
import app.webbridge.core.RouterRegistry;
import app.webbridge.registry.Service;
import app.webbridge.registry.ServiceRegistry;

import java.net.URLDecoder;
import java.util.Map;

public class BridgeInvoker<T> implements BridgeCore {

    public final Host host;
    public final Gson gson = new Gson();
    public JsEventBridge eventBridge;
    public Service.TypedService service;

    public BridgeInvoker(Host host, T url, JsonObject params) {
        this.host = host;
        // Looked up once per invoker, so a service registered later is never used by this
        // instance.
        this.service = ServiceRegistry.getService(Service.TypedService.class);
        if (service != null) {
            // The registered TypedService (web.bridge.BridgeFactory) builds the event bridge.
            eventBridge = service.createBridge(host.getContext(), host.getBridge(), host::dispatch, url, params);
        }
    }

///////////////////////////////////////////////////////////////////////////
// 桥接行为
///////////////////////////////////////////////////////////////////////////

    public void handleMessage(String data) {
        JsBridgeMessage message = null;
        try {
            // Plain JSON is tried first; if Gson throws, the string is URL-decoded as UTF-8 and
            // parsed again, so a payload starting with %7B is read as one starting with {.
            message = gson.fromJson(data, JsBridgeMessage.class);
        } catch (Exception e) {
            try {
                String decoded = URLDecoder.decode(data, "utf-8");
                message = gson.fromJson(decoded, JsBridgeMessage.class);
            } catch (Exception ex) {
                Log.e("callNative-->", ex.getMessage());
            }
        }
        // A message that failed both parses or has no module ends here, before the router and the
        // event bridge.
        if (message == null || TextUtils.isEmpty(message.getModule())) return;
        MessageRouter messageRouter = RouterRegistry.getRouter(message.getModule());
        int result = messageRouter.route(host.getContext(), message, host.getBridge());

        // The route result matters only when an event bridge exists: 4 hands the original, still
        // undecoded string to callNative, 3 sends the parsed action and map to dispatchEvent, and
        // any other value ends handling.
        if (eventBridge == null) return;
        if (result == 4) {
            eventBridge.callNative(data);
        } else if (result == 3) {
            eventBridge.dispatchEvent(message.getAction(), message.getMap());
        }
    }

///////////////////////////////////////////////////////////////////////////
// 宿主
///////////////////////////////////////////////////////////////////////////

    public interface Host {
        BridgeMonitor getBridge();

        FragmentActivity getContext();

        void dispatch(String action, Map<String, Object> data, String callId);
    }

}
