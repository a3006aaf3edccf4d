package app.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A card's redirect data: a web link opens the in-app browser, an app link its page, a shop link gets its shop codes first. */
@RunWith(RobolectricTestRunner.class)
public class RedirectHandlerTest {
    /**
     * Static because it is started once in the BeforeClass method and shared by every test.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Builds redirect data with an empty sub type; the tests vary only the link type, the link and
     * the scheme.
     */
    static RedirData link(String type, String link, String scheme) {
        RedirData data = new RedirData();
        data.setLink_type(type);
        data.setSub_type("");
        data.setLink(link);
        data.setScheme_url(scheme);
        return data;
    }

    /**
     * Polls up to 100 rounds of an idle plus a 50 ms sleep, about five seconds. It returns null if
     * nothing started, and the caller then fails on getComponent.
     */
    static Intent open(RedirData data) throws InterruptedException {
        FragmentActivity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The article id 30001 given here is what the shop test later finds in the shop-code
        // request's article_id parameter.
        RedirectHandler.withParams(new RouterParams("30001", 3)).redirect(data, card);
        for (int i = 0; i < 100; i++) {
            // Runs work posted to the main thread, such as a delivered network reply, before
            // checking for a started activity.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(card).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void webLinkOpensTheBrowserWithItsUrl() throws Exception {
        Intent next = open(link("url", "https://news.example/a/1", ""));
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/a/1", next.getStringExtra("url"));
    }

    @Test
    public void appLinkOpensItsPage() throws Exception {
        // The link points at a web page, but the handler opens SearchResultActivity from
        // scheme_url, and the scheme's keyword query value becomes the keyword extra.
        Intent next = open(link("shequ", "https://post.deals.example/p/40003", "xins://search/common_search_result?keyword=earphones"));
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("earphones", next.getStringExtra("keyword"));
    }

    @Test
    public void shopLinkGetsItsShopCodesBeforeTheBrowserOpens() throws Exception {
        Intent next = open(link("other", "https://mall.example/item/2001", ""));
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://mall.example/item/2001?pid=mm_1001_2001", next.getStringExtra("url"));
        assertEquals("30001", server.lastCall("/v1/common_api/urls/isvcode_saas").param("article_id"));
    }
}
