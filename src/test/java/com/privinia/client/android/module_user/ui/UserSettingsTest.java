/*
 * Covers three settings screens without signing anyone in. PushSettingsActivity reads the push
 * flag from the server and stores it there, keyed by the device id. PermissionsSettingsActivity
 * mirrors the granted permissions and opens the app-details screen. AboutActivity shows the
 * version and opens the agreement in the hybrid web activity. The class starts its own server and
 * points the api.base property at it, and its waitFor runs the main looper between sleeps.
 */
package com.privinia.client.android.module_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.UserAccount;
import server.ApiCall;
import server.StandInServer;

/** The user centre's settings screens: push switch, permission states, about page. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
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
     * This waitFor never asserts: after 40 rounds of 50 ms it just returns, so each test checks
     * its own condition afterwards.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static SwitchCompat openPushSettings() throws InterruptedException {
        // The last call recorded before the screen opens. Comparing by reference tells a new
        // request apart from one a previous opening made.
        ApiCall previous = server.lastCall("/v1/cms/push/userinfo");
        PushSettingsActivity activity = Robolectric.buildActivity(PushSettingsActivity.class).setup().get();
        // Waits for a new call that also has a reply. It then idles ten more rounds of 50 ms so
        // the reply reaches the switch before it is returned.
        waitFor(() -> server.lastCall("/v1/cms/push/userinfo") != previous && server.lastCall("/v1/cms/push/userinfo").reply != null);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.pushSwitch;
    }

    @Test
    public void pushSwitchStoresAndShowsTheServerSetting() throws Exception {
        String device = UserAccount.getDeviceId(RuntimeEnvironment.getApplication());
        SwitchCompat pushSwitch = openPushSettings();
        // The switch is pressed before setChecked, as a tap would leave it; the store should then
        // hold "0" for this device.
        pushSwitch.setPressed(true);
        pushSwitch.setChecked(false);
        waitFor(() -> "0".equals(server.store.pushSettings.get(device)));
        assertEquals("0", server.store.pushSettings.get(device));
        assertFalse(pushSwitch.isChecked());

        // switched back on elsewhere: the screen shows the server's value over the one it cached
        server.store.pushSettings.put(device, "1");
        // The value is changed directly in the store, and a freshly opened screen must show it as
        // checked.
        assertTrue(openPushSettings().isChecked());
    }

    @Test
    public void permissionSwitchesMirrorGrantsAndOpenAppDetails() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionsSettingsActivity activity = Robolectric.buildActivity(PermissionsSettingsActivity.class).setup().get();
        assertTrue(activity.cameraSwitch.isChecked());
        assertFalse(activity.storageSwitch.isChecked());

        activity.findViewById(com.privinia.client.android.module_user.R.id.v_container_storage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data is this app's package: Uri, the form the app-details action takes.
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }

    @Test
    public void aboutShowsVersionAndOpensTheAgreementPage() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(com.privinia.client.android.module_user.R.id.tv_version);
        assertEquals("Ver:1.1.20", version.getText().toString());

        activity.findViewById(com.privinia.client.android.module_user.R.id.tv_user_agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("https://www.portal.example/user_agreement.html?app_name=xins"));
    }
}
