/*
 * Exercises SettingsActivity for a signed-in user. The clear-cache row shows the size of Glide's
 * photo cache and empties it on click, and logout clears the account and hands over to
 * MainActivity.
 */
package com.privinia.client.android.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.privinia.client.android.module_user.ui.SettingsActivity;
import com.privinia.client.bjxq.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.account.UserAccount;
import app.util.ToastUtils;

/** Settings: the image cache's size and clearing it; logout back to home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserCentreTestSupport {

    @Test
    public void clearCacheShowsTheSizeThenEmptiesTheCache() throws Exception {
        signIn("9001");
        // Glide is one per process: drop the one an earlier test's app built
        Glide.tearDown();
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(Glide.getPhotoCacheDir(app), "cached.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Exactly 2 * 1024 * 1024 bytes, which the row shows as 2.00MB: 2097152 divided by
            // 1024 twice is 2, printed with two decimals.
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitFor(() -> !activity.clearCacheItem.getSubTitle().isEmpty());
        assertEquals("2.00MB", activity.clearCacheItem.getSubTitle());

        activity.clearCacheItem.performClick();
        waitFor(() -> !cached.exists());
        // Deleting the file is not the last step: the main looper's clock is advanced one second
        // so the subtitle reset and the toast can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", activity.clearCacheItem.getSubTitle());
        assertEquals("清除成功", ToastUtils.lastMessage);
    }

    @Test
    public void logoutEndsTheSessionAndOpensHome() throws Exception {
        signIn("9001");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();

        // Logout takes effect within the click itself, with no waiting: the session and user info
        // are already gone here.
        assertFalse(UserAccount.isLoggedIn());
        assertNull(UserAccount.getUserInfo());
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
