/*
 * Creates the JavaScript bridge for a web page. It returns a JsBridge bound to the activity and
 * monitor, whose invoke callback forwards to the native event listener's dispatch, with its detail
 * bean converted from the given JSON object.
 */
package web.bridge;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.privinia.core.detail_js.DetailWebViewClientBean;

import hybrid.bridge.BridgeMonitor;
import app.webbridge.core.JsEventBridge;
import app.webbridge.core.NativeEventListener;
import app.webbridge.registry.Service;
import app.util.JsonUtils;

public class BridgeFactory implements Service.TypedService {
    public JsEventBridge createBridge(FragmentActivity webView, BridgeMonitor bridgeHandler, NativeEventListener nativeEventListener, Object obj, JsonObject jsonObject) {
        JsBridge jsBridge = new JsBridge(webView, bridgeHandler, nativeEventListener::dispatch);
        jsBridge.setDetailBean(JsonUtils.fromJsonObject(jsonObject, DetailWebViewClientBean.class));
        return jsBridge;
    }
}
