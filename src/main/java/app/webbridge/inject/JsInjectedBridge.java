/*
 * Object meant to be exposed to page script; its JavascriptInterface method callNative hands the
 * raw message string to a BridgeInvoker created in the constructor, which parses and routes it. As
 * that invoker's host, it forwards monitor, activity and dispatch requests to the BridgeHost given
 * at construction.
 */
package app.webbridge.inject;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentActivity;
import hybrid.bridge.BridgeMonitor;

import app.webbridge.core.BridgeCore;
import app.webbridge.core.BridgeHost;
import app.webbridge.core.ContextAware;
import app.webbridge.invoke.BridgeInvoker;

import java.util.Map;

public class JsInjectedBridge<T> implements ContextAware, BridgeInvoker.Host {

    public final BridgeHost host;
    public final BridgeCore invoker;

    public JsInjectedBridge(BridgeHost host, T url, JsonObject params) {
        this.host = host;
        invoker = new BridgeInvoker<T>(this, url, params);
    }

    @JavascriptInterface
    public void callNative(String data) {
        // JavascriptInterface methods are called on a WebView background thread, so handling is
        // posted to the activity's UI thread.
        getContext().runOnUiThread(() ->{
            ((BridgeInvoker) invoker).handleMessage(data);
        });
    }

    @Override
    public BridgeMonitor getBridge() {
        return host.getBridge();
    }

    @Override
    public FragmentActivity getContext() {
        return host.getContext();
    }

    @Override
    public void dispatch(String action, Map<String, Object> data, String callId) {
        host.dispatch(action, data, callId);
    }
}
