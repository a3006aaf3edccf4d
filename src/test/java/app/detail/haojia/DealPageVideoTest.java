package app.detail.haojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privinia.zzkit.view.video.SuperPlayerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.webbridge.inject.JsInjectedBridge;
import server.StandInServer;

/** The deal page's own page messages (JsActionRunnable): the page loaded, and the deal's video played in the page. */
@RunWith(RobolectricTestRunner.class)
public class DealPageVideoTest {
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

    @Test
    public void pageLoadedThenPlayVideoStartsTheDealsVideoInThePage() throws Exception {
        // HaojiaDetailTest.open builds the page for deal 30003; the cast gives access to its web
        // view, timer and player.
        app.main.detail.coupon.HaojiaDetailFragment page = (app.main.detail.coupon.HaojiaDetailFragment) HaojiaDetailTest.open("30003");
        // the deal as the server answers it (a copy kept from an earlier visit may show first)
        HaojiaDetailTest.waitFor(() -> page.getArticleData().has("video_info"));
        // The bridge object the page added to its web view under the name privinia.
        JsInjectedBridge<?> bridge = (JsInjectedBridge<?>) shadowOf(page.webView).getJavascriptInterface("privinia");

        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"webview_load_finished\",\"map\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Once the load-finished message arrives, the page's timer subscription is disposed.
        assertTrue(page.getTimerDisposable().isDisposed());

        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"play_video\",\"map\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        SuperPlayerView player = page.playerVideo;
        // On play_video the page puts its player view inside the web view and plays the video
        // address from the deal's video_info.
        assertEquals(page.webView, player.getParent());
        assertEquals("https://video.example/haojia/30003.mp4", SuperPlayerView.getPlayer(player).url);
    }
}
