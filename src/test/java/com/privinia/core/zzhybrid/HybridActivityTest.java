/*
 * Drives HybridActivity under Robolectric through its launch intent and through the WebViewClient
 * it installs on its WebView. It checks the loaded URL and toolbar title, tel: links handed to the
 * dialer, the error view shown after a failed load and hidden again on reload, the share sheet
 * opened from the menu, and a page feature parameter that styles the toolbar and menu. Each test
 * builds a fresh activity, either with open() or with its own intent. Client callbacks are called
 * directly, in the order a WebView reports them, and the shadow WebView records loadUrl and reload
 * calls for the assertions.
 */
package com.privinia.core.zzhybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** The browser screen: its page with the opener's title, phone links to the dialer, the failure page and its reload. */
@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {
    static final String PAGE = "https://m.news.example/a/1";

    /**
     * Runs Robolectric's full create/start/resume setup with the url and title extras, so onCreate
     * has already read them and loaded PAGE when this returns.
     */
    static HybridActivity open() {
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("title", "Deals of the day");
        return Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
    }

    /**
     * A minimal main-frame GET request with a user gesture, which is enough for the
     * shouldOverrideUrlLoading and onReceivedError overloads that take a WebResourceRequest; only
     * getUrl varies between callers.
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
    public void loadsTheUrlUnderItsTitle() {
        HybridActivity activity = open();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Deals of the day", activity.toolbar.getTitle().toString());
    }

    @Test
    public void phoneLinkOpensTheDialer() {
        HybridActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // true means the client consumed the tel: URL instead of letting the WebView navigate; the
        // dial intent is then popped from the activity's started-activity queue.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:4008001234")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void failedPageShowsTheFailurePageAndReloads() {
        HybridActivity activity = open();
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Started, error, finished is the order of a failed load; the error view must still be
        // visible after onPageFinished, so finishing alone does not clear the failure.
        client.onPageStarted(webView, PAGE, null);
        client.onReceivedError(webView, request(PAGE), new android.webkit.WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(webView, PAGE);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());

        // Reload hides the error view at once and calls WebView.reload exactly once; the clean
        // start/finish pair that follows, with no error between, keeps it hidden.
        activity.reloadButton.performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, PAGE, null);
        client.onPageFinished(webView, PAGE);
        assertEquals(View.GONE, activity.errorView.getVisibility());
    }

    @Test
    public void menuShareOpensTheShareSheet() {
        HybridActivity activity = open();
        shadowOf(activity).clickMenuItem(com.privinia.client.xins.R.id.action_browsershare);
        // Drains the main looper so the dialog fragment transaction posted by the menu click is
        // committed before the fragment is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        share.sheet.ShareSheetDialog sheet = (share.sheet.ShareSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("ZDMShareSheetDialog");
        assertEquals(View.VISIBLE, sheet.wxSessionView.getVisibility());
        assertEquals(PAGE, ((com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject) sheet.shareBean).getWebpageUrl());

        // no WeChat on this device: the sheet says so
        sheet.wxSessionView.performClick();
        assertEquals(activity.getString(com.privinia.client.xins.R.string.alert_share_not_install_wechat), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageFeatureSetsTheBarAndMenu() {
        // The zdm_feature query parameter carries URL-encoded JSON; mt 1 is expected to give the
        // dark toolbar and status bar colour, and st 2 a menu holding only action_share.
        String url = "https://m.news.example/a/2?zdm_feature=" + Uri.encode("{\"mt\":1,\"st\":2}");
        // Launched without a title extra, so only the URL's feature shapes the bar.
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class, new Intent().putExtra("url", url)).setup().get();
        int dark = activity.getColor(com.privinia.client.xins.R.color.bg_toolbar_dark);
        assertEquals(dark, ((android.graphics.drawable.ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(dark, activity.getWindow().getStatusBarColor());
        // st 2: the share item only
        android.view.Menu menu = activity.toolbar.getMenu();
        assertEquals(1, menu.size());
        assertEquals(com.privinia.client.xins.R.id.action_share, menu.getItem(0).getItemId());
    }
}
