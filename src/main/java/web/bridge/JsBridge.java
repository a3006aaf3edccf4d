/*
 * Receives messages from page JavaScript through callNative and routes each one to a handler
 * chosen by its module name. Handlers are created when first needed and cached per module, built
 * from the activity, the detail bean, the monitor and the invoke listener. When a handler returns
 * status 1 or 3, the message's redirect data is parsed and passed to RedirectHandler, together
 * with the article and channel ids from the detail bean.
 */
package web.bridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import c.A.g_2;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.privinia.client.webcore.jsbridge.JsBridgeMessage;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.core.JsEventBridge;
import app.common.Logger;
import app.cache.RedirectHandler;
import g.l.j.s.jsbridge.ActivityNoopJsHandler;
import g.l.j.s.jsbridge.JsBridgeHandler;
import g.l.j.s.jsbridge.NoopJsHandler;
import g.l.j.s.jsbridge.OrderScreenshotHandler;
import app.main.kit.web.jsbridge.ShareJsHandler;
import app.main.kit.web.jsbridge.UserJsHandler;

import java.net.URLDecoder;
import java.util.Map;

public class JsBridge extends JsEventBridge {
    public DetailWebViewClientBean bean;
    public BridgeMonitor biHandler;
    public Gson gson;
    public final JsInvokeListener method;
    /**
     * Holds one cached handler per module name. An entry is made the first time that module
     * arrives and is reused afterwards.
     */
    public Map<String, ModuleHandler> moduleHandlers = new ArrayMap<>();
    public FragmentActivity webView;

    public JsBridge(FragmentActivity webView, BridgeMonitor bridgeHandler, JsInvokeListener jsInvokeListener) {
        this.webView = webView;
        this.biHandler = bridgeHandler;
        this.method = jsInvokeListener;
        this.gson = new Gson();
    }

    /**
     * Handlers created before this call keep the bean they were built with, so set the bean before
     * the first message arrives.
     */
    public void setDetailBean(DetailWebViewClientBean detailWebViewClientBean) {
        this.bean = detailWebViewClientBean;
    }

    @Override
    public void dispatchEvent(String str, Map<String, Object> map) {
    }

    @Override
    @JavascriptInterface
    public void callNative(String data) {
        // With no activity, messages are dropped before they are parsed.
        if (this.webView == null) {
            return;
        }
        JsBridgeMessage msg = null;
        try {
            // Raw JSON is tried first. If that fails, the same text is URL-decoded as UTF-8 and
            // parsed again, and if that also fails, msg stays null.
            msg = this.gson.fromJson(data, JsBridgeMessage.class);
        } catch (Exception parseError) {
            Logger.log("callNative-->", parseError.getMessage());
            // The payload may arrive URL-encoded
            try {
                msg = this.gson.fromJson(URLDecoder.decode(data, "utf-8"), JsBridgeMessage.class);
            } catch (Exception decodeError) {
                Logger.log("callNative-->", decodeError.getMessage());
            }
        }
        // A message with no module name cannot be routed and is ignored.
        if (msg == null || TextUtils.isEmpty(msg.getModule())) {
            return;
        }
        String module = msg.getModule();
        ModuleHandler moduleHandler = this.moduleHandlers.get(module);
        int moduleType = -1;
        // module_user, service_share, service_ga, module_detail_haojia and module_detail_common
        // map to 0 through 4. Any other name keeps -1 and gets a NoopJsHandler.
        switch (module) {
            case "module_user":
                moduleType = 0;
                break;
            case "service_share":
                moduleType = 1;
                break;
            case "service_ga":
                moduleType = 2;
                break;
            case "module_detail_haojia":
                moduleType = 3;
                break;
            case "module_detail_common":
                moduleType = 4;
                break;
            default:
                break;
        }
        // Every branch stores a handler only when none is cached, so after this chain the module
        // always has one.
        if (moduleType == 0) {
            if (moduleHandler == null) {
                this.moduleHandlers.put(module, new UserJsHandler(this.webView, this.biHandler));
            }
        } else if (moduleType == 1) {
            if (moduleHandler == null) {
                this.moduleHandlers.put(module, new ShareJsHandler(this.webView));
            }
        } else if (moduleType != 2) {
            if (moduleType == 3) {
                if (moduleHandler == null) {
                    this.moduleHandlers.put(module, new OrderScreenshotHandler(this.webView, this.bean, this.biHandler, this.method));
                }
            } else if (moduleType != 4) {
                if (moduleHandler == null) {
                    this.moduleHandlers.put(module, new NoopJsHandler(this.webView, this.method));
                }
            } else if (moduleHandler == null) {
                this.moduleHandlers.put(module, new JsBridgeHandler(this.webView, this.bean, this.biHandler, this.method));
            }
        } else if (moduleHandler == null) {
            this.moduleHandlers.put(module, new ActivityNoopJsHandler(this.webView));
        }
        int status = 1;
        if (this.moduleHandlers.get(module) != null) {
            status = this.moduleHandlers.get(module).handle(module, msg.getAction(), msg.getMap(), msg.getCallbackFunc());
        }
        // Unhandled messages fall back to the redirect data they carry
        if (status == 1 || status == 3) {
            msg.getAction();
            Map<String, Object> map = msg.getMap();
            FragmentActivity host = this.webView;
            if (map != null) {
                // The redirect_data entry is passed through g_2.b, and the result is parsed by
                // Gson as RedirData.
                RedirData redirData = this.gson.fromJson(g_2.b(map.get("redirect_data")), RedirData.class);
                RouterParams params = new RouterParams();
                DetailWebViewClientBean detailBean = this.bean;
                // Without a detail bean, the router params carry no article or channel id.
                if (detailBean != null) {
                    params.setArticle_id(detailBean.getArticle_id());
                    params.setChannelId(this.bean.getChannleId());
                }
                RedirectHandler.withParams(params).redirect(redirData, host);
            }
        }
    }
}
