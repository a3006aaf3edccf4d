/*
 * Tests for the in-app browser activity, each opened on the same topic page. A link on the app's
 * site is not loaded directly; it goes to the server's URL lookup first, and depending on the
 * answer either loads in the web view or starts the deal's detail screen. Other tests send
 * messages through the page's "privinia" bridge and post a login event that the page must be told
 * about. All tests share one local API server, found by the app through the api.base system
 * property.
 */
package com.privinia.zzkit.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;


import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import app.account.UserAccount;
import app.common.saas.login.event.LoginEvent;
import app.webbridge.inject.JsInjectedBridge;
import server.StandInServer;

/** The app's browser: its site's links are resolved by the server first (a deal opens its page in the app), the page's "privinia" bridge object, the page told of a login. */
@RunWith(RobolectricTestRunner.class)
public class SaasHybridActivityTest {
    /**
     * Shared by every test in the class; started once before them and stopped once after.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; baseUrl() then carries the real one.
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops so later classes do not reach a dead
        // address.
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Opens the browser fully set up on a topic page of the site, the starting point of each test.
     */
    static SaasHybridActivity open() {
        Intent intent = new Intent().putExtra("url", "https://m.deals.example/zhuanti/12");
        return Robolectric.buildActivity(SaasHybridActivity.class, intent).setup().get();
    }

    /**
     * A minimal main-frame GET request with a user gesture and no headers, enough for the web view
     * client's override decision.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void siteLinkIsAskedAboutFirstAndLoadsWhenNotAnAppPage() throws Exception {
        SaasHybridActivity activity = open();
        String link = "https://post.m.deals.example/p/99999";
        // True means the web view does not load the link itself; the app takes over and asks the
        // server about it off the main thread.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, request(link)));
        // Waits up to 100 × 50 ms = 5 s. Sleeping lets the network call finish, and idling runs
        // the main-thread work it posts, until the link is loaded.
        for (int i = 0; i < 100 && !link.equals(shadowOf(activity.webView).getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server recorded the lookup with the tapped link as its url parameter, proving the
        // question was asked before the load.
        assertEquals(link, server.lastCall("/v1/common_api/urls/app_urls_handle").param("url"));
        assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void dealLinkOpensTheDealInTheApp() throws Exception {
        SaasHybridActivity activity = open();
        // This deal link gets the same lookup, but the answer makes the app start the deal's
        // detail screen instead of loading the page.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, request("https://m.deals.example/p/30001")));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(app.main.detail.coupon.HaojiaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30001", next.getStringExtra("id"));
    }

    @Test
    public void pageMessagesReachTheApp() {
        SaasHybridActivity activity = open();
        JsInjectedBridge<?> bridge = (JsInjectedBridge<?>) shadowOf(activity.webView).getJavascriptInterface("privinia");

        // A refresh message reloads the web view exactly once.
        bridge.callNative("{\"module\":\"module_user\",\"action\":\"refresh_page\",\"map\":{}}");
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        // The same kind of message, percent-encoded, is also understood; closing the page finishes
        // the activity.
        bridge.callNative("%7B%22module%22%3A%22device_back%22%2C%22action%22%3A%22close_page%22%2C%22map%22%3A%7B%7D%7D");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginIsToldToThePage() {
        SaasHybridActivity activity = open();
        // The session is stored before the login event is posted, so the work the event starts
        // finds the user signed in.
        UserAccount.getPrefs().edit().putString("sess", server.store.issueSession("9001")).commit();
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_SUCCESS));
        // Lets the event's subscriber run and evaluate its script on the web view.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:window.peformAction("));
        assertTrue(script, script.contains("\"module\":\"service_router\"") && script.contains("\"action\":\"refresh_status\""));
    }
}
