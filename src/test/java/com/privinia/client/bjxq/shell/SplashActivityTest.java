/*
 * Exercises SplashActivity's first-run privacy dialog and its timed hand-off to MainActivity.
 * Robolectric's main looper is advanced by hand, so the dialog appears only after idle() and
 * delayed navigation only after idleFor() passes the delay. Agreeing sets the UserAccount flag and
 * starts the main screen once the timer ends, while disagreeing closes the splash. With the flag
 * already set no dialog appears, and destroying the splash before the timer ends means nothing is
 * started.
 */
package com.privinia.client.bjxq.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.splash.SplashActivity;
import com.privinia.client.xins.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.account.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs pending main-thread work first, because the dialog fragment is committed asynchronously
     * and would not yet be findable by tag. Returns null when no fragment tagged "agreementDialog"
     * was added.
     */
    private DialogFragment agreementDialog(SplashActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreementDialog");
    }

    @Test
    public void firstRunAgreementOpensMainAfterTheTimer() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = agreementDialog(activity);
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.tv_agreement_ok).performClick();
        assertTrue(UserAccount.hasAgreedPrivacy());
        // Idles 500 ms then another 600 ms: nothing has started after 500 ms, and the main screen
        // has started by 1100 ms. The delay after agreeing therefore lies between those two
        // bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeFinishes() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreementDialog(activity).getView().findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(UserAccount.hasAgreedPrivacy());
    }

    @Test
    public void secondStartGoesStraightOn() {
        UserAccount.setPrivacyAgreed(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(agreementDialog(controller.get()));
        // 1100 ms is past the same upper bound as in the first test, so without a dialog the timer
        // alone leads to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTimerStopsWhenTheSplashCloses() {
        UserAccount.setPrivacyAgreed(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The activity is closed before any looper time passes. If the delayed start survived
        // destroy, idling 1100 ms would start MainActivity and the assertion below would fail.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
