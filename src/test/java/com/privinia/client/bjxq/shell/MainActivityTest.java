/*
 * Drives MainActivity, which holds the bottom tab bar, the pager, the filter drawer and the push
 * prompt. The class starts its own server and names it through the api.base property. start builds
 * the activity and idles the main looper once, so work posted during setup has run before any
 * assertion. The tests check tab switching and the stored app config, and the login gate on the
 * third tab. They also cover back handling with the drawer and the exit toast, routing of a scheme
 * extra, and that cancelling the push prompt sends is_push=0.
 */
package com.privinia.client.bjxq.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.splash.SplashActivity;
import com.privinia.client.xins.R;
import com.privinia.core.lego.widget.FeatureView;
import com.privinia.saas.login.zlogin.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.UserAccount;
import app.filter.popup.FilterFragment;
import app.core.base.tab.feature.TabFeature;
import app.home.data.HomeFeature;
import app.prefs.AppPreferences;
import server.ApiCall;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
     * Polls up to 100 times at 50 ms and returns without failing, so a caller that needs the
     * condition asserts it afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheTabsSwitchesThemAndStoresTheAppConfig() throws Exception {
        MainActivity activity = start(new Intent());
        ViewGroup tabBar = activity.findViewById(R.id.tabNavigation);
        assertEquals("首页", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabBar.getChildAt(2)).getText().toString());
        // Tab children sit in order: index 0 is home and index 2 is mine. The selected state
        // follows the tab that is current.
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue(((FeatureView) activity.findViewById(R.id.homeFeature)).getFeature() instanceof HomeFeature);

        tabBar.getChildAt(1).performClick();
        assertEquals(1, activity.currentIndex);
        assertTrue(tabBar.getChildAt(1).isSelected());
        // One click updates both the activity's currentIndex and the TabFeature's own
        // currentIndex.
        assertEquals(1, ((TabFeature) ((FeatureView) activity.findViewById(R.id.tabFeature)).getFeature()).currentIndex);

        // The config request and storing its flags happen asynchronously; the wait ends once the
        // prefs hold one of the returned keys.
        waitFor(() -> server.lastCall("/v1/cms/common/config_app") != null && AppPreferences.preferences.getPrefs().contains("is_enable_umeng_push"));
        assertNotNull(server.lastCall("/v1/cms/common/config_app"));
        assertTrue(AppPreferences.preferences.getPrefs().contains("is_show_editor_button"));
    }

    @Test
    public void theMineTabAsksALoggedOutUserToLogInFirst() {
        MainActivity activity = start(new Intent());
        ViewGroup tabBar = activity.findViewById(R.id.tabNavigation);
        tabBar.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no session, the click opens the login screen and the current tab stays at 0.
        assertEquals(0, activity.currentIndex);

        // Writing a session into the account prefs is enough for the next click on the mine tab to
        // pass the gate.
        UserAccount.getPrefs().edit().putString("sess", server.store.issueSession("9001")).commit();
        tabBar.getChildAt(2).performClick();
        assertEquals(2, activity.currentIndex);
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void drawerHoldsTheFilterAndBackClosesItThenAsksTwiceBeforeExit() {
        MainActivity activity = start(new Intent());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_drawer) instanceof FilterFragment);
        // Gravity 5 is Gravity.RIGHT, the drawer's side; passing false opens it without animation.
        drawer.openDrawer(5, false);
        activity.onBackPressed();
        // the back closed the drawer (its slide has no frames to run here: end it at once)
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(5, false);

        // With the drawer shut, the first back only shows the exit toast; the second back finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void schemeExtraIsRoutedWithItsQueryParameters() {
        // The scheme's query parameters become string extras on the routed intent, so from=push
        // arrives as the extra "from".
        MainActivity activity = start(new Intent().putExtra("scheme", "xins://base/splash?from=push"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("from"));
    }

    @Test
    public void pushPromptCancelTurnsPushOffOnTheServer() throws Exception {
        UserAccount.getPrefs().edit().putString("sess", server.store.issueSession("9001")).commit();
        // The session and the push flag are set before start, so both are in place when the
        // activity decides whether to show the prompt.
        AppPreferences.preferences.putBoolean("is_enable_umeng_push", true);
        start(new Intent());
        android.app.Dialog prompt = null;
        // Scans every dialog shown so far and keeps the last one that is still showing and
        // contains the prompt text.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            shown.getWindow().getDecorView().findViewsWithText(found, "开启推送通知", android.view.View.FIND_VIEWS_WITH_TEXT);
            if (shown.isShowing() && !found.isEmpty()) {
                prompt = shown;
            }
        }
        // The prompt is cancelled rather than answered with a button; the test then waits for the
        // update_set request and reads its is_push parameter.
        prompt.cancel();
        waitFor(() -> server.lastCall("/v1/cms/client/update_set") != null);
        ApiCall call = server.lastCall("/v1/cms/client/update_set");
        assertEquals("0", call.param("is_push"));
    }
}
