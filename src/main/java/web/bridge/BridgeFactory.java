package web.bridge;

import c.o.a.E;

import com.google.gson.JsonObject;
import com.privinia.core.detail_js.DetailWebViewClientBean;

import app.main.client.webcore.bridge.BridgeHandler;
import app.webbridge.core.JsEventBridge;
import app.webbridge.core.NativeEventListener;
import app.webbridge.registry.Service;
import app.util.JsonUtils;

public class BridgeFactory implements Service.TypedService {
    public JsEventBridge createBridge(E webView, BridgeHandler bridgeHandler, NativeEventListener nativeEventListener, Object obj, JsonObject jsonObject) {
        JsBridge jsBridge = new JsBridge(webView, bridgeHandler, nativeEventListener::dispatch);
        jsBridge.setDetailBean(JsonUtils.fromJsonObject(jsonObject, DetailWebViewClientBean.class));
        return jsBridge;
    }
}
