package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;

import com.privinia.saas.login.zlogin.LoginRiskHybridActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.account.UserAccount;
import app.base.App;
import app.common.saas.login.event.LoginEvent;
import server.ApiCall;
import server.StandInServer;

/** The stand-in server for the login tests, the login events posted, and waiting on the main looper. */
public abstract class LoginTestSupport {
    /**
     * Static so the BeforeClass and AfterClass methods can start it once for the whole subclass.
     */
    static StandInServer server;
    /**
     * A list safe to append to while a test reads it, in case events are posted off the test
     * thread.
     */
    public final List<Integer> events = new CopyOnWriteArrayList<>();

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

    @Before
    public void listen() {
        // Signs out before each test so no user from an earlier test counts as logged in.
        UserAccount.clearUser();
        // Registers the subclass instance, whose Subscribe method is inherited from here.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        events.add(event.type);
    }

    /**
     * The risk check page a login opened: on the stand-in's address, with the user marked verifying and not
     * signed in; the user confirms on it (the page's part: no page runs in a WebView here) and closes it.
     */
    static void passRiskCheck() throws Exception {
        ShadowApplication app = shadowOf(App.instance);
        // The login starts the risk page from the application, not from an activity, so the
        // application's shadow records it.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent started = app.getNextStartedActivity();
        assertEquals(LoginRiskHybridActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        assertTrue(url, url.startsWith(server.baseUrl() + "user/risk/verify?ticket="));
        assertTrue(UserAccount.getPrefs().getBoolean("verifying", false));
        assertFalse(UserAccount.isLoggedIn());
        // Building the activity checks that it loads exactly the URL it was given.
        ActivityController<LoginRiskHybridActivity> page = Robolectric.buildActivity(LoginRiskHybridActivity.class, started).setup();
        assertEquals(url, shadowOf(page.get().webView).getLastLoadedUrl());

        // Stands in for the page's own confirm step by posting an empty body to the same URL.
        HttpURLConnection confirm = (HttpURLConnection) new URL(url).openConnection();
        confirm.setRequestMethod("POST");
        confirm.setDoOutput(true);
        confirm.getOutputStream().close();
        assertTrue(new String(ApiCall.readAll(confirm.getInputStream()), StandardCharsets.UTF_8).contains("验证通过"));

        // Clicks every ImageButton in the toolbar, which includes its close button.
        for (int i = 0; i < page.get().toolbar.getChildCount(); i++) {
            if (page.get().toolbar.getChildAt(i) instanceof ImageButton) {
                page.get().toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.get().isFinishing());
        // The rest of the lifecycle has to run for the verifying flag to be cleared.
        page.pause().stop().destroy();
        // The default is true, so this passes only if false was actually written.
        assertFalse(UserAccount.getPrefs().getBoolean("verifying", true));
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
