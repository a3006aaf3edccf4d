/*
 * Checks both HTTP clients that the app's Application builds: the cached ApiClient singleton and
 * Retrofit services from ApiClient.createService. Both run against a local server started on a
 * free port for the whole class. The api.base system property points them at that server, and each
 * test starts signed in with a session the server issued for user 9001. The server records each
 * request as an ApiCall. The tests then inspect the cookies, common parameters and sign that the
 * interceptors added, along with replies, error and logout handling, the server clock and RxJava's
 * global error hook.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.PropertiesBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.cache.UserRepository;
import io.reactivex.Observable;
import net.garrobex.ServerClock;
import net.garrobex.SignInterceptor;
import retrofit2.http.GET;
import server.ApiCall;
import server.StandInServer;

/**
 * The app's two HTTP clients against the running stand-in server (api.base setting); the manifest's
 * Application (app.base.App) sets them up.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Shared by every test and set once in startServer. It is static because JUnit's class-level
     * hooks are static.
     */
    static StandInServer server;

    /**
     * A minimal Retrofit interface, used only to check that services made by createService get the
     * same routing and signing.
     */
    public interface ConfigService {
        @GET("v1/cms/common/config_app")
        Observable<PropertiesBean> config();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the port that was chosen.
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Both lines undo startServer, so later test classes run without this base.
        System.clearProperty("api.base");
        server.stop();
    }

    @Before
    public void signIn() {
        // commit writes synchronously, so the session is in place before the test's first request.
        // Only sessions issued by server.store are accepted as signed in.
        UserAccount.getPrefs().edit().putString("sess", server.store.issueSession("9001")).commit();
    }

    /** What the interceptors put on the request: the shared headers as cookies, the common parameters and the sign. */
    static void assertSigned(ApiCall call, Map<String, String> signed) {
        // Session, device id and app-level values travel as cookies. The device id only has to be
        // non-empty, since it varies by device.
        assertEquals(UserAccount.getSession(), call.cookies.get("sess"));
        assertFalse(call.cookies.get("device_id").isEmpty());
        assertEquals("YOUR_APP_KEY", call.cookies.get("app_key"));
        assertEquals("124", call.cookies.get("project_id"));
        assertEquals("1.1.20", call.cookies.get("v"));
        // The map is copied because the sign is removed before recomputing: the sign covers every
        // other parameter but not itself.
        Map<String, String> params = new HashMap<>(signed);
        String sign = params.remove("sign");
        assertEquals("android", params.get("f"));
        // A new SignInterceptor with the same key recomputes the sign from the remaining
        // parameters and the HTTP method. Any added, dropped or changed parameter makes the two
        // signs differ.
        assertEquals(new SignInterceptor("YOUR_APP_KEY").computeSign(params, call.method), sign);
    }

    @Test
    public void cachedClientRequestReachesStandIn() throws Exception {
        // The URL names a public host, yet the request lands on the local server, which shows the
        // host is rerouted to api.base.
        PropertiesBean bean = first(app.cache.ApiClient.getInstance()
                .request("https://union-api.example/v1/cms/common/config_app", null, PropertiesBean.class));
        assertTrue(bean.isSuccess());
        assertEquals("1", bean.getData().isShowEditorButton);
        ApiCall call = server.lastCall("/v1/cms/common/config_app");
        assertEquals("GET", call.method);
        // For GET, the signed parameters are read from the query string.
        assertSigned(call, call.query);
    }

    @Test
    public void postFormIsSignedAndStored() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("device", "dev-1");
        params.put("is_push", "0");
        BaseBean bean = first(app.cache.ApiClient.getInstance()
                .requestCached("https://api.example/v1/cms/client/update_set", params, BaseBean.class));
        assertTrue(bean.isSuccess());
        // The server keeps push settings by device, so the posted is_push value must be stored
        // under dev-1.
        assertEquals("0", server.store.pushSettings.get("dev-1"));
        ApiCall call = server.lastCall("/v1/cms/client/update_set");
        assertEquals("POST", call.method);
        // For POST, the signed parameters are read from the form body.
        assertSigned(call, call.form);
    }

    @Test
    public void retrofitServiceReachesStandIn() {
        PropertiesBean bean = ApiClient.createService(ConfigService.class).config()
                .timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertEquals("1", bean.getData().isEnableUmengPush);
        ApiCall call = server.lastCall("/v1/cms/common/config_app");
        assertSigned(call, call.query);
    }

    @Test
    public void serverErrorReachesSubscriber() throws Exception {
        // materialize turns the error into a notification item, so first can return it instead of
        // the test failing on an error event.
        Throwable error = first(app.cache.ApiClient.getInstance()
                .request("https://union-api.example/v1/cms/no_such_thing", null, BaseBean.class).materialize()).getError();
        assertNotNull(error);
        // "Not Found" is the HTTP reason phrase, so the error carries the status text.
        assertEquals("Not Found", error.getMessage());
    }

    @Test
    public void loggedOutReplyLogsOut() throws Exception {
        // a session the server issued: the rating is stored and the user stays signed in
        new UserRepository().rateWorth("30001", "3");
        // Ratings are keyed as user|kind|score|id, so this key exists only if the rating was
        // stored for user 9001.
        waitFor(() -> server.store.ratings.containsKey("9001|worth|3|30001"));
        assertTrue(UserAccount.isLoggedIn());

        // a session it never issued: the reply says logged out and LogoutObserver signs the user out
        UserAccount.getPrefs().edit().putString("sess", "not-issued").commit();
        new UserRepository().rateWorth("30001", "3");
        waitFor(() -> !UserAccount.isLoggedIn());

        // the same through the Rx client's LogoutCallback
        UserAccount.getPrefs().edit().putString("sess", "not-issued").commit();
        Map<String, String> params = new HashMap<>();
        params.put("id", "30002");
        // No subscriber is attached here, so the wait below only passes if requestCached sends the
        // request on its own.
        app.cache.ApiClient.getInstance().requestCached("https://union-api.example/v1/user/favorites/create", params, BaseBean.class);
        waitFor(() -> !UserAccount.isLoggedIn());
    }

    @Test
    public void serverClockReadsDateHeader() throws Exception {
        // Resetting syncedAt to 0 makes getServerTime call /get_server_time, which the next lines
        // check.
        ServerClock.syncedAt = 0;
        long time = ServerClock.getServerTime();
        ApiCall call = server.lastCall("/get_server_time");
        assertNotNull(call);
        waitFor(() -> call.date != null); // the server notes the header it sent once the reply is out
        // The returned time must equal the Date header parsed as RFC 1123, to the millisecond.
        // Date has one-second precision, so the expected value always ends in 000.
        assertEquals(java.time.ZonedDateTime.parse(call.date, java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli(), time);
    }

    @Test
    public void lateRxErrorIsPrintedNotThrown() {
        // App.onCreate's handler takes an error no subscriber can take any more (e.g. a reply after
        // dispose), so it doesn't reach the thread's crash handler
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // The handler is swapped only around the onError call and restored straight after, so
        // other tests keep the thread's real handler.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        // Passes an error straight to RxJavaPlugins, as RxJava does with an undeliverable one.
        // Without a plugin handler, RxJava would hand it to the uncaught handler and the list
        // would fill.
        io.reactivex.plugins.RxJavaPlugins.onError(new java.io.IOException("late reply"));
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertTrue(crashes.isEmpty());
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, running pending main-looper tasks
     * each round so posted callbacks execute. The final assert fails the test if the condition
     * never held.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first item of a reply that arrives on the main thread. */
    static <T> T first(Observable<T> reply) throws InterruptedException {
        // test() subscribes immediately, and values are read only once the looper has delivered at
        // least one.
        io.reactivex.observers.TestObserver<T> observer = reply.test();
        waitFor(() -> observer.valueCount() > 0);
        return observer.values().get(0);
    }
}
