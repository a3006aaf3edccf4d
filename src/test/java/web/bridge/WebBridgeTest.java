/*
 * Tests messages sent by a page through its "privinia" bridge, one family of actions per test.
 * Each test opens a fresh browser activity on the same topic page with open(), which also stores
 * the activity in page. The test sends JSON messages and then checks the result in the app, or the
 * callback script the page received. answer() runs the posted main-thread work and returns the
 * last script evaluated on the web view. The price curve test alone starts an API server, since
 * only that action fetches data.
 */
package web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kepler.jd.login.KeplerApiManager;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.prefs.AppPreferences;
import app.webbridge.inject.JsInjectedBridge;
import server.StandInServer;

/** A page's messages through the "privinia" object to their results in the app, family by family. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * The activity from the latest open(), read by answer() and by the assertions; each test
     * reopens it.
     */
    static SaasHybridActivity page;

    static JsInjectedBridge<?> open() {
        page = Robolectric.buildActivity(SaasHybridActivity.class, new Intent().putExtra("url", "https://m.deals.example/zhuanti/12")).setup().get();
        return (JsInjectedBridge<?>) shadowOf(page.webView).getJavascriptInterface("privinia");
    }

    /**
     * Callbacks to the page are evaluated through posted main-thread work, so the looper is idled
     * before the last script is read.
     */
    static String answer() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageStorageIsKeptAndReadBack() {
        JsInjectedBridge<?> bridge = open();
        // A storage message saves the value in app preferences under the given name.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"h5_sql\",\"map\":{\"type\":\"storage\",\"name\":\"guide_seen\",\"value\":\"2\"}}");
        assertEquals("2", AppPreferences.preferences.getString("guide_seen", ""));
        // A take message with callbackFunc onSql reads the value back and answers with
        // window.onSql, carrying the value and error code 0.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"h5_sql\",\"callbackFunc\":\"onSql\",\"map\":{\"type\":\"take\",\"name\":\"guide_seen\"}}");
        String script = answer();
        assertTrue(script, script.startsWith("javascript:window.onSql(") && script.contains("\"value\":\"2\"") && script.contains("\"error_code\":\"0\""));

        // The same store-then-take pattern keeps a like's button type per article id; the take's
        // answer carries "zan" back.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"daily_product_zan\",\"map\":{\"type\":\"storage\",\"article_id\":\"30001\",\"btn_type\":\"zan\"}}");
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"daily_product_zan\",\"callbackFunc\":\"onZan\",\"map\":{\"type\":\"take\",\"article_id\":\"30001\"}}");
        assertTrue(answer().contains("\"btn_type\":\"zan\""));
    }

    @Test
    public void jdCartAddsTheSkuAndTellsThePage() {
        JsInjectedBridge<?> bridge = open();
        // Adding to the cart puts the sku in with count 1 and calls onCart with success 1.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"jd_shoppingcart\",\"callbackFunc\":\"onCart\",\"map\":{\"type\":\"add_card\",\"sku_id\":\"100012\",\"article_url\":\"https://m.deals.example/p/30001\"}}");
        String script = answer();
        assertEquals(Integer.valueOf(1), KeplerApiManager.getWebViewService().cart.get("100012"));
        assertTrue(script, script.startsWith("javascript:window.onCart(") && script.contains("\"success\":\"1\""));
    }

    @Test
    public void userModuleAnswersWhoIsSignedIn() {
        JsInjectedBridge<?> bridge = open();
        // Storing a session and user id is enough for the user info answer to report is_login 1
        // with that id.
        UserAccount.getPrefs().edit().putString("sess", "s1").putString("user_id", "9001").commit();
        bridge.callNative("{\"module\":\"module_user\",\"action\":\"user_info\",\"callbackFunc\":\"onUser\",\"map\":{}}");
        String script = answer();
        assertTrue(script, script.contains("\"is_login\":\"1\"") && script.contains("\"user_id\":\"9001\""));
    }

    @Test
    public void closePageAndRedirectData() {
        JsInjectedBridge<?> bridge = open();
        // A url redirect opens another browser activity on the link given.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"go\",\"map\":{\"redirect_data\":{\"link_type\":\"url\",\"link\":\"https://news.example/a/2\"}}}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/a/2", next.getStringExtra("url"));

        // Closing finishes the activity straight away, with no looper run needed.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"close_page\",\"map\":{}}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageSharesAndShowsPictures() {
        JsInjectedBridge<?> bridge = open();
        bridge.callNative("{\"module\":\"service_share\",\"action\":\"share\",\"map\":{\"share_title\":\"Earphones 399\",\"article_url\":\"https://m.deals.example/p/30002\"}}");
        // The share sheet is added through the fragment manager, so the looper runs before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        share.sheet.ShareSheetDialog sheet = (share.sheet.ShareSheetDialog) page.getSupportFragmentManager().findFragmentByTag("ZDMShareSheetDialog");
        assertEquals("https://m.deals.example/p/30002", ((com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject) sheet.shareBean).getWebpageUrl());

        // img_index 1 selects the second picture, so the image extra is 2.jpg, and the whole
        // two-picture list is passed along.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"open_image\",\"map\":{\"img_url\":\"https://img.example/1.jpg\",\"img_index\":\"1\",\"comment_platform_img_list\":[\"https://img.example/1.jpg\",\"https://img.example/2.jpg\"]}}");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals("com.privinia.zzkit.view.image_browser.ImageBrowserActivity", browser.getComponent().getClassName());
        assertEquals("https://img.example/2.jpg", browser.getStringExtra("image"));
        assertEquals(2, browser.getStringArrayListExtra("imglist").size());
    }

    @Test
    public void priceCurveShowsTheDealsPriceHistory() throws Exception {
        StandInServer api = StandInServer.start(0);
        // api.base must be set before open(), so the page's request for the history goes to this
        // server; the finally block clears it and stops the server.
        System.setProperty("api.base", api.baseUrl());
        try {
            JsInjectedBridge<?> bridge = open();
            bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"price_curve\",\"map\":{\"article_id\":\"30001\",\"article_title\":\"P50\",\"channel\":\"haojia\",\"channel_id\":\"3\"}}");
            androidx.fragment.app.Fragment dialog = null;
            // The dialog appears only after the history is fetched, so the test polls up to 100 ×
            // 50 ms = 5 s.
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = page.getSupportFragmentManager().findFragmentByTag("price_curve");
            }
            assertTrue(dialog instanceof pricehistory.ui.PriceHistoryDialog);
        } finally {
            System.clearProperty("api.base");
            api.stop();
        }
    }
}
