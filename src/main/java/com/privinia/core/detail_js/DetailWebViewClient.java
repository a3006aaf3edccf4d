/*
 * Serves as WebViewClient and JavaScript bridge host for a DetailWebView. The constructor installs
 * the injected bridge, commands from page script arrive through dispatch for the JsInvokeListener,
 * and scroll offsets from the view come back through onViewSizeChanged to a SizeListener.
 * onPageFinished notifies optional listeners and can restore an earlier scroll position. Listeners
 * are plain fields, so they can be replaced at any time, and each is skipped while null.
 */
package com.privinia.core.detail_js;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import hybrid.bridge.BridgeMonitor;

import app.util.ToastUtils;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.callback.SizeListener;
import app.webbridge.callback.WebViewCallback;
import app.webbridge.core.BridgeHost;
import app.webbridge.inject.JsInjectedBridge;

import java.util.Map;

public class DetailWebViewClient<T> extends WebViewClient implements WebViewCallback, BridgeHost {
    /**
     * Null when the constructor receives a context that is not a FragmentActivity; getContext and
     * the restore toast then get null.
     */
    public FragmentActivity activityContext;
    public BridgeMonitor webAdapter;
    public JsInvokeListener interceptor;
    public OnWebViewFinishTimeBack finishTimeCallback;
    public OnWebviewClientFunListener funListener;
    public SizeListener scrollListener;
    public String restoreUrl;
    /**
     * Once true, the next history update clears the back stack and resets the flag, so each set
     * causes one clear.
     */
    public boolean clearHistoryPending = false;

    public DetailWebViewClient(Context context, Object obj, DetailWebView webView, T target, JsInvokeListener interceptor) {
        if (context instanceof FragmentActivity) {
            this.activityContext =  (FragmentActivity) context;
        }
        this.webAdapter = new BridgeMonitor(webView);
        this.interceptor = interceptor;
        // Exposes the bridge to page script as the global object "privinia", with obj serialized by
        // Gson into JSON.
        webView.addJavascriptInterface(new JsInjectedBridge<>(this, target, (JsonObject) new Gson().toJsonTree(obj)), "privinia");
    }

    public void setNetErrorCallBack(OnNetErrorCallBack listener) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops WebView from loading any link the page navigates to, and nothing
        // here loads it instead, so the current document stays shown.
        return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (this.clearHistoryPending) {
            // The clear waits for this callback so that the entry for the page just committed is
            // already recorded and remains as the only one.
            view.clearHistory();
            this.clearHistoryPending = false;
        }
    }

    public int getRestoreScrollY() {
        // The value -1 keeps the scroll-restore branch in onPageFinished from running; a subclass
        // must return a positive offset to enable it.
        return -1;
    }

    public static String getUserAgent(Context context, String webV) {
        // The seven placeholders take, in order, versionName, versionCode, device model, Android
        // release, locale language, the fixed bridge version 1.0.0 and webV. If any lookup throws,
        // the template is returned with its placeholders unfilled.
        String ua = "{ dealhub_saas_android_V%s rv:%s (%s;Android%s;%s) jsbv_%s webv_%s dealhubapp }";
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String verCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            String countryCode = context.getResources().getConfiguration().locale.getLanguage();
            String model = Build.MODEL;
            String systemAPIVersion = Build.VERSION.RELEASE;
            String mainJsVersion = "1.0.0";
            String webVersion = webV;
            return String.format(ua, new Object[]{versionName, verCode, model, systemAPIVersion, countryCode, mainJsVersion, webVersion});
        } catch (Exception e) {
            e.printStackTrace();
            return ua;
        }
    }

    @Override
    public BridgeMonitor getBridge() {
        return this.webAdapter;
    }

    @Override
    public FragmentActivity getContext() {
        return this.activityContext;
    }

    @Override
    public void dispatch(String cmd, Map<String, Object> param, String sauce) {
        // Commands from page script are dropped when no JsInvokeListener was passed in.
        if (this.interceptor != null) {
            this.interceptor.dispatch(cmd, param, sauce);
        }
    }

    public void setFunListener(OnWebviewClientFunListener listener) {
        this.funListener = listener;
    }

    @Override
    public void onViewSizeChanged(int changed, int old) {
        if (this.scrollListener != null) {
            this.scrollListener.onSizeChanged(changed, old);
        }
    }

    public void setScrollListener(SizeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void evaluateScript(String html, WebView v) {
        // Loads html as a whole document under the fixed base URL rather than running it as
        // script; DetailWebView.LoadHtmlTask calls this when this client is its listener.
        v.loadDataWithBaseURL("http://www.dealhub.example/", html, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(v, "http://www.dealhub.example/", html, "text/html", "utf-8", null);
    }

    @Override
    public void loadUrl(String message) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The finish-time callback and onPageLoaded run on every finish; after that only the first
        // matching branch runs, so a funListener suppresses both the restoreUrl reset and the
        // scroll restore.
        if (this.finishTimeCallback != null) {
            this.finishTimeCallback.onPageFinished(view, url);
        }
        onPageLoaded();
        if (this.funListener != null) {
            this.funListener.onPageFinished(view, url);
        } else if (!TextUtils.isEmpty(this.restoreUrl)) {
            this.restoreUrl = null;
        } else if (getRestoreScrollY() > 0) {
            // Animates scrollY from 0 to the saved offset over 300 ms; a value of 1200, for
            // example, scrolls 1200 px down before the toast shows.
            ObjectAnimator.ofInt(view, "scrollY", new int[]{0, getRestoreScrollY()}).setDuration(300).start();
            ToastUtils.showToast(this.activityContext, "已跳转到上次浏览位置");
        }
    }

    public void onPageLoaded() {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; no path proceeds.
        handler.cancel();
    }

    public interface OnNetErrorCallBack {
        void onNetErrorCallBack();
    }

    public interface OnWebViewFinishTimeBack {
        void onPageFinished(WebView webView, String str);
    }

    public interface OnWebviewClientFunListener {
        void onPageFinished(WebView webView, String str);
    }
}
