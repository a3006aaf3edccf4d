/*
 * Tests how SchemeActivity handles a VIEW intent carrying a deep link. With privacy already
 * agreed, it forwards to MainActivity with the link as the "scheme" extra; otherwise it starts
 * SplashActivity. In both cases it finishes itself. The branch depends on the privacy flag in
 * UserAccount at the moment the activity is built.
 */
package com.privinia.client.bjxq.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.scheme.SchemeActivity;
import com.privinia.client.bjxq.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {
    /**
     * Includes a query parameter, and the forwarded extra is compared with LINK.toString(), so the
     * whole link, query included, must reach MainActivity unchanged.
     */
    private static final Uri LINK = Uri.parse("xins://base/permission_intro?from=web");

    @Test
    public void readyAppForwardsTheLinkToHome() {
        UserAccount.setPrivacyAgreed(true);
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The link travels as a string extra named "scheme", not as the intent data of the
        // forwarded intent.
        assertEquals(LINK.toString(), next.getStringExtra("scheme"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appNotReadyStartsAtTheSplash() {
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, LINK)).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
