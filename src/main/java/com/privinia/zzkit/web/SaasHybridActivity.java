/*
 * Hosts hybrid web pages and takes over some link navigation from them. When the web view is
 * ready, the activity attaches a BridgeMonitor, exposes a JavaScript object named "privinia", and
 * turns on mixed content and DOM storage. Article links on deals.example hosts first go to a
 * redirect lookup. Its answer either goes to RedirectHandler or falls back to loading the link in
 * the same web view. Tel links become ACTION_VIEW intents. The activity is registered with the
 * default EventBus from onCreate to onDestroy, so that a successful login can refresh the page
 * through the bridge.
 */
package com.privinia.zzkit.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.webcore.ZZWebView;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;

import hybrid.bridge.BridgeMonitor;
import app.account.UserAccount;
import app.webbridge.core.BridgeHost;
import app.webbridge.inject.JsInjectedBridge;
import app.network.ApiClient;
import web.bridge.UrlsApi;
import web.bridge.UrlsRepository;
import app.cache.RedirectHandler;
import app.common.saas.login.event.LoginEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SaasHybridActivity extends HybridActivity implements BridgeHost {
    static {
        // 域名列表，目前未使用
        Arrays.asList(
                "res.deals.example",
                "engine.deals.example", "m.engine.deals.example", "engine.m.deals.example",
                "card.deals.example", "m.card.deals.example", "card.m.deals.example",
                "auto.deals.example", "m.auto.deals.example", "auto.m.deals.example",
                "lvyou.deals.example", "m.lvyou.deals.example", "lvyou.m.deals.example"
        );
    }

    /**
     * 文章链接的 url 前缀
     */
    public static final List<String> articleUrlPrefixes = Arrays.asList(
            "m.deals.example/p/",
            "post.m.deals.example/p/",
            "post.deals.example/p/",
            "wiki.m.deals.example/p/",
            "wiki.deals.example/p/",
            "www.deals.example/p/",
            "post.m.deals.example/talk/p/",
            "post.deals.example/talk/p/"
    );

    /**
     * Set in onWebViewReady, so it is null until the web view exists; getBridge and the login
     * handler both read it.
     */
    public BridgeMonitor bridge;
    public UrlsRepository redirService;
    /**
     * Holds the redirect lookup for an article link; while it is still live, further article taps
     * are dropped instead of queued.
     */
    public Disposable redirSubscription;

    @Override
    public void onWebViewReady(ZZWebView webView) {
        this.bridge = new BridgeMonitor(webView);
        webView.addJavascriptInterface(new JsInjectedBridge<>(this, null,null), "privinia");
        // Compatibility mode lets an https page load some http subresources; the setting only
        // exists from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public BridgeMonitor getBridge() {
        return bridge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Only a LOGIN_SUCCESS event, while UserAccount still reports a
     * signed-in user, passes the url field to UserAccount.handleUrl and then asks the page,
     * through the bridge, to refresh its status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        if (event.type == LoginEvent.LOGIN_SUCCESS) {
            if (UserAccount.isLoggedIn()) {
                UserAccount.handleUrl(url);
                ((BridgeMonitor) bridge).dispatch("peformAction", "service_router", "refresh_status", null);
            }
        }
    }

    /**
     * Returns true when this method has taken the request over. Checks run in order: scheme
     * filter, article redirect, tel intent. Any other http or https link returns false.
     */
    @Override
    public boolean handleTelLink(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        String scheme = url.getScheme().toLowerCase(Locale.ROOT);
        // Schemes other than http, https and tel are swallowed here and go nowhere.
        if (!TextUtils.equals(scheme, "https") && !TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "tel")) {
            return true;
        }
        if (!TextUtils.isEmpty(url.getHost()) && url.getHost().contains("deals.example")) {
            boolean isArticleUrl = false;
            for (String prefix : articleUrlPrefixes) {
                if (url.toString().contains(prefix)) {
                    isArticleUrl = true;
                    break;
                }
            }
            if (isArticleUrl) {
                String urlText = url.toString();
                // 文章链接先请求跳转接口
                if (redirSubscription == null || redirSubscription.isDisposed()) {
                    if (redirService == null) {
                        redirService = new UrlsRepository(ApiClient.createService(UrlsApi.class));
                    }
                    UrlsRepository repository = redirService;
                    // The request and parsing run on the io scheduler, and the result is observed
                    // on the main thread, where WebView calls and activity navigation must happen.
                    redirSubscription = repository.api.fetchAppUrls(urlText)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(repository::parseResponse)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError((Consumer<Throwable>) throwable -> {
                                view.loadUrl(urlText);
                                SensorsDataAutoTrackHelper.loadUrl2(view, urlText);
                            })
                            .subscribe(response -> {
                                // The answer can arrive after the activity has closed, so late
                                // successes are discarded.
                                if (isFinishing() || isDestroyed()) return;
                                // A response carrying data is handed to RedirectHandler with empty
                                // RouterParams; a null response or null data falls back to loading
                                // the link as is.
                                if (response != null && response.getData() != null) {
                                    RedirData data = response.getData();
                                    RedirectHandler.withParams(new RouterParams())
                                            .redirect(data, SaasHybridActivity.this);
                                } else {
                                    view.loadUrl(urlText);
                                    SensorsDataAutoTrackHelper.loadUrl2(view, urlText);
                                }
                            }, Throwable::printStackTrace);
                }
                return true;
            }
        }
        boolean isIntercepted = false;
        // A tel link is sent to whatever activity handles ACTION_VIEW for that URI, and the method
        // reports it as taken over.
        if (request.getUrl().toString().startsWith("tel:")) {
            isIntercepted = true;
            Uri uri = request.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        return isIntercepted;
    }

    @Override
    public void dispatch(String name, Map<String, Object> params, String callback) {}

    @Override
    public androidx.fragment.app.FragmentActivity getContext() {
        return this;
    }
}
