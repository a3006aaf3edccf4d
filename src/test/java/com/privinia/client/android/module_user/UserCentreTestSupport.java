package com.privinia.client.android.module_user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import app.account.UserAccount;
import server.StandInServer;

/** The stand-in server, a signed-in user made for the test, and waiting on the main looper. */
public abstract class UserCentreTestSupport {
    /**
     * Shared by every test of a subclass and started once per class.
     */
    public static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port; baseUrl carries the one chosen.
        server = StandInServer.start(0);
        // Set before the class's tests and cleared after them, so the next class sets its own
        // server's address.
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /** Signs the user in as a login does: the session, then the account and info fetched from info/index. */
    public static void signIn(String userId) throws InterruptedException {
        // Drops whatever user an earlier test left, so the info fetched belongs to userId alone.
        UserAccount.clearUser();
        // commit writes the prefs before returning, so they are in place before requestUserInfo
        // runs.
        UserAccount.getPrefs().edit().putString("sess", server.store.issueSession(userId)).putString("user_id", userId).commit();
        // An array so the lambda below can set it.
        boolean[] stored = {false};
        UserAccount.requestUserInfo(() -> stored[0] = true);
        waitFor(() -> stored[0] && UserAccount.getUserInfo() != null);
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s. Each round idles the main looper so callbacks
        // posted from OkHttp threads run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle, then the assert fails the test if the condition still does not hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
