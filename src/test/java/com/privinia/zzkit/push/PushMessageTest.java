/*
 * Feeds JSON push messages through UmengPushChannel.deliver into UZDMPushService, then inspects
 * the notification it posts and the intents started by a tap or by MfrMessageActivity.
 * UmengPushActivity is also run on its own with a message body to check that base64 redirect_data
 * becomes a SaasHybridActivity launch, and that a body it cannot decode only finishes the page. A
 * single StandInServer serves the whole class and is set as the JVM HTTP proxy around each test,
 * so the server records the notification picture download and the test can assert it by path.
 */
package com.privinia.zzkit.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Base64;


import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.zzkit.push.mfr.MfrMessageActivity;
import com.privinia.zzkit.web.SaasHybridActivity;
import com.umeng.message.UmengPushChannel;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * A push message as the push SDK delivers it to UZDMPushService, and the pages its notification opens.
 * The picture host's name reaches the stand-in server, which stands as the device's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    static StandInServer server;
    static final String LINK = "https://m.shop.example/p/3001";
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The standard http.proxyHost/http.proxyPort properties send plain-HTTP requests through
        // the server, so the picture host name never has to resolve; tearDown clears them so later
        // tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Builds a custom-display message with a fixed title, text and picture URL; redirectData is
     * spliced in raw, so callers pass either base64 or text that is meant to fail decoding.
     */
    static String message(String redirectData) {
        return "{\"msg_id\":\"uu2026121401\",\"display_type\":\"custom\",\"body\":{\"title\":\"今日好价\",\"text\":\"降价提醒\"},"
                + "\"extra\":{\"msg_pic_url\":\"http://s.picturehost.example/push/2026/12/deal.jpg_e600.jpg\","
                + "\"redirect_data\":\"" + redirectData + "\"}}";
    }

    /**
     * NO_WRAP keeps the encoding on one line, because a raw line break would be invalid inside the
     * JSON string it is embedded in.
     */
    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * deliver must accept the body and start the service; the service is then created and its
     * onHandleIntent called directly on this thread, and every notification posted so far is
     * returned.
     */
    List<Notification> deliver(String body) throws Exception {
        assertTrue(UmengPushChannel.deliver(app, body));
        Intent started = shadowOf(app).getNextStartedService();
        UZDMPushService service = Robolectric.buildService(UZDMPushService.class, started).create().get();
        service.onHandleIntent(started);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void messageShowsNotificationWhoseTapOpensHomeThenPushPage() throws Exception {
        String body = message(base64("{\"link_type\":\"url\",\"link\":\"" + LINK + "\"}"));
        List<Notification> shown = deliver(body);

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("2", notification.getChannelId());
        assertEquals("今日好价", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("降价提醒", notification.extras.getString(Notification.EXTRA_TEXT));
        // the picture's size suffix was rewritten for the s. host before the download
        assertNotNull(server.lastCall("/push/2026/12/deal.jpg_img1.jpg"));
        // The downloaded picture becomes the notification's large icon.
        assertNotNull(notification.getLargeIcon());

        // The content PendingIntent holds a stack of activities: MainActivity at index 0
        // underneath, and UmengPushActivity on top carrying the body unchanged.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(UmengPushActivity.class.getName(), tap[1].getComponent().getClassName());
        assertEquals(body, tap[1].getStringExtra(UmengPushActivity.EXTRA_MESSAGE_BODY));
    }

    @Test
    public void pushPageDecodesRedirectDataAndRedirects() {
        // Runs the push page alone, with the body the notification tap would carry.
        Intent intent = new Intent(app, UmengPushActivity.class)
                .putExtra(UmengPushActivity.EXTRA_MESSAGE_BODY, message(base64("{\"link_type\":\"url\",\"link\":\"" + LINK + "\"}")));
        UmengPushActivity page = Robolectric.buildActivity(UmengPushActivity.class, intent).setup().get();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void malformedMessageShowsNothing() throws Exception {
        // A message with no body or display_type: deliver still returns true and the service runs,
        // but no notification is posted.
        assertTrue(deliver("{\"msg_id\":\"uu2026121402\",\"extra\":{}}").isEmpty());
    }

    @Test
    public void undecodableRedirectDataOnlyFinishes() {
        Intent intent = new Intent(app, UmengPushActivity.class)
                .putExtra(UmengPushActivity.EXTRA_MESSAGE_BODY, message("%%not-base64%%"));
        UmengPushActivity page = Robolectric.buildActivity(UmengPushActivity.class, intent).setup().get();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void makerChannelTapOpensHomeThenPushPage() {
        String body = message(base64("{\"link_type\":\"url\",\"link\":\"" + LINK + "\"}"));
        // MfrMessageActivity receives the body under a plain "body" extra, not EXTRA_MESSAGE_BODY,
        // and passes it on under EXTRA_MESSAGE_BODY.
        Intent tap = new Intent(app, MfrMessageActivity.class).putExtra("body", body);
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, tap).setup().get();

        // the last started comes first: the push page on top of home
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UmengPushActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(body, page.getStringExtra(UmengPushActivity.EXTRA_MESSAGE_BODY));
        // MainActivity comes next; both activities are started during setup, and the launcher is
        // already finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
