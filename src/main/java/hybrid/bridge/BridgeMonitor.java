package hybrid.bridge;

import android.webkit.WebView;

import com.google.gson.Gson;

import hybrid.bridge.handler.ModuleHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's side of the JS bridge: answers a page's call (callbackFunc) and dispatches app events to
 * the page's own function, each as one script run in the WebView.
 */
public class BridgeMonitor {
    public final WebView webView;
    public final Gson gson = new Gson();
    /** Handlers pages registered for a module (ZZJsBridge), before the app's own. */
    public final Map<String, ModuleHandler> handlers = new HashMap<>();

    public BridgeMonitor(WebView webView) {
        this.webView = webView;
    }

    /** Answers a page's call: callbackFunc(result) with the module, action and data. */
    public void send(String callbackFunc, String module, String action, Map<String, Object> data) {
        // Pages that want no answer pass no callback; nothing is sent then.
        if (callbackFunc == null || callbackFunc.isEmpty()) {
            return;
        }
        run(callbackFunc, module, action, data);
    }

    /** Calls the page's function (e.g. "peformAction") with a module, an action and its data. */
    public void dispatch(String function, String module, String action, Map<String, Object> data) {
        run(function, module, action, data);
    }

    public void run(String function, String module, String action, Map<String, Object> data) {
        if (webView == null) {
            return;
        }
        Map<String, Object> message = new HashMap<>();
        message.put("module", module);
        message.put("action", action);
        // The page always gets a map object, empty when there is no data.
        message.put("map", data == null ? new HashMap<>() : data);
        // Default Gson drops null entries, so a null module or action is absent from the JSON.
        String script = "javascript:window." + function + "(" + gson.toJson(message) + ")";
        // evaluateJavascript must run on the WebView's thread, so it is posted.
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
