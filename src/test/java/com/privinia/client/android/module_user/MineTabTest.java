/*
 * Hosts MineFragment in a bare FragmentActivity after signing user 9001 in. It checks the name and
 * totals the fragment shows, and that two of its rows start the favourites and settings
 * activities. commitNow attaches the fragment synchronously, and waitFor then runs the main looper
 * until the fragment is resumed.
 */
package com.privinia.client.android.module_user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.privinia.client.android.module_user.ui.MyFavoritesActivity;
import com.privinia.client.android.module_user.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.listener.MineFragment;

/** The mine tab (the main pager's third page, MineFragment.create()): the user's name and figures, the drafts line, its links. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends UserCentreTestSupport {

    @Test
    public void showsTheSignedInUserAndOpensItsPages() throws Exception {
        signIn("9001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.Factory.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(mine::isResumed);
        assertEquals("好价猎手", mine.usernameView.getText().toString());
        // The totals reflect the server's data for 9001: two favourites and no replies.
        assertEquals("已收藏2条", mine.favoriteTotalsView.getText().toString());
        assertEquals("已收到回复0条", mine.commentTotalsView.getText().toString());
        assertEquals("发布过的内容在这里查看", mine.pubTotalsView.getText().toString());

        mine.getView().findViewById(R.id.ctl_favorite).performClick();
        // getNextStartedActivity removes the intent it returns, so the settings check below reads
        // the next intent, not this one.
        assertEquals(MyFavoritesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.ctl_set).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}
