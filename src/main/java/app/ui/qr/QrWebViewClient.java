/*
 * Web client for the detail page that gets the page ready before showing content. The constructor
 * appends a bracketed suffix to the WebView user agent. evaluateScript copies the app's cookies
 * and a font-size cookie into the WebView's CookieManager, then loads the given markup as HTML.
 * loadUrl does not navigate; it opens QrDialogFragment, and a tap on the dialog's action view
 * sends the URL to a cached request whose successful response is handed to the listener for
 * redirecting. The listener must also implement RedirectHandler and the presenter must also
 * implement ApiClient, because both are cast to those types.
 */
package app.ui.qr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;

import app.filter.FilterEvents;
import app.filter.Transformer;
import app.webbridge.callback.JsInvokeListener;
import app.cache.ApiClient;
import app.cache.CacheAdapter;
import app.cache.RedirectHandler;
import app.common.CookieUtils;
import app.util.ToastUtils;
import app.base.common.util.StringUtils;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QrWebViewClient extends DetailWebViewClient {

    public Transformer listener;
    public FilterEvents presenter;

    public QrWebViewClient(Transformer listener, FilterEvents presenter, Context context, Object secondPage, DetailWebView webView, Object lastFetchException, JsInvokeListener validator) {
        super(context, secondPage, webView, lastFetchException, validator);
        this.listener = listener;
        this.presenter = presenter;
        ((ApiClient) presenter).createCacheAdapter();
        // The presenter must also be an ApiClient; otherwise this cast throws ClassCastException
        // while the client is being built.
        CacheAdapter cacheAdapter = (CacheAdapter) ((ApiClient) presenter).createCacheAdapter();
        // Keeps the WebView's existing user agent and adds the value from getUserAgent inside
        // braces, for example "Mozilla/5.0 ... {X}" when getUserAgent returns X.
        String userAgent = webView.getSettings().getUserAgentString() + " {" + DetailWebViewClient.getUserAgent(context, "2.0") + "}";
        webView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void evaluateScript(String script, WebView webView) {
        ((ApiClient) presenter).createCacheAdapter();
        CacheAdapter cacheAdapter = (CacheAdapter) ((ApiClient) presenter).createCacheAdapter();
        try {
            // Cookies must be in CookieManager before the content loads at the end of this method,
            // so this runs first.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            Map<String, String> cookies = CookieUtils.getCookies(false);
            // A null or empty cookie map skips straight to the font-size cookie.
            if (cookies != null && cookies.size() != 0) {
                Set<Map.Entry<String, String>> entrySet = cookies.entrySet();
                Iterator iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry next = (Map.Entry) iterator.next();
                    String value = (String) next.getValue();
                    // Values that look percent-encoded are decoded first, so encodeValue receives
                    // plain text and the value does not end up encoded twice.
                    if (value.contains("%")) {
                        value = URLDecoder.decode(value, "utf-8");
                    }
                    // Each cookie is written as "name=value;" with the value re-encoded by
                    // CookieUtils.encodeValue.
                    cookieManager.setCookie("", ((String) next.getKey()) + "=" + CookieUtils.encodeValue(value) + ";");
                    if (value.contains("%")) {
                        value = URLDecoder.decode(value, "utf-8");
                    }
                    cookieManager.setCookie("", ((String) next.getKey()) + "=" + CookieUtils.encodeValue(value) + ";");
                }
            }

            String fontPrefix = "font_size=";
            // Maps the app's font-size setting onto the page's font_size cookie: 0 gives
            // "font_size=normal", 1 gives "larger", 2 gives "largest".
            switch (CookieUtils.getFontSize()) {
                case 0:
                    fontPrefix += "normal";
                    break;
                case 1:
                    fontPrefix += "larger";
                    break;
                case 2:
                    fontPrefix += "largest";
                    break;
                // Any other setting, such as 3 or -1, falls back to normal so the cookie is always
                // written.
                default:
                    fontPrefix += "normal";
            }
            cookieManager.setCookie("", fontPrefix + ";");
        } catch (Exception e) {
            // 忽略 Cookie 设置过程中的任何异常
        }
        // Any exception while setting cookies, including one from decoding, ends the cookie steps
        // early, but the content below is still loaded.
        if (webView != null) {
            // Loads the markup as inline HTML in UTF-8; the matching Sensors Analytics call
            // reports the same load with the same arguments.
            webView.loadDataWithBaseURL("", script, "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, "", script, "text/html", "utf-8", null);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadUrl(String url) {

        // Runs only when the user taps the dialog's action view; the request is made at that
        // point, not when loadUrl is called.
        View.OnClickListener onClickListener = v -> {
            FilterEvents requester = presenter;
            // The tapped URL travels as the only entry of the request map, to which a token key
            // with a null value is then added.
            Map<String, String> map = StringUtils.mapOf("", url);
            ((ApiClient) presenter).getBaseUrl();
            map.put("token", null);
            ((ApiClient) requester)
                    .requestCached("https://app-api.deals.example/urls"
                            , map
                            , JsonObject.class)
                    .subscribe(response -> {
                        // A response counts as success only when error_code is present and equals
                        // 0. For example, {"error_code":0,"data":{...}} redirects with the data
                        // object, while error_code 1 or a missing field shows a toast.
                        if (response != null && response.get("error_code") != null && response.get("error_code").getAsInt() == 0) {
                            ((RedirectHandler) listener).redirect(response.get("data").getAsJsonObject(), getContext());
                        } else {
                            ToastUtils.showToast(getContext(), "");
                        }
                    }, throwable -> {
                        // A failed request shows the same toast as an unsuccessful response, so
                        // the user sees one outcome for both.
                        ToastUtils.showToast(getContext(), "");
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        // A fresh dialog for each call, with the request listener attached before it is shown.
        QrDialogFragment dialogFragment = new QrDialogFragment();
        dialogFragment.clickListener = onClickListener;
        // getContext here must offer a support FragmentManager, which the dialog needs to attach
        // itself.
        dialogFragment.show(getContext().getSupportFragmentManager(), "");
    }
}
