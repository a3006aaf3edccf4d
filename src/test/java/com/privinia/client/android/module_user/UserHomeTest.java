package com.privinia.client.android.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.privinia.client.android.module_user.ui.UserHomeActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.home.data.HomeTabTest;
import app.router.RouterManager;
import app.router.impl.RouterService;

/** A user's home page (/user/user_home): the profile and the posts, six a page, paged by swipes to the end, reloaded by pulls. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest extends UserCentreTestSupport {

    @Test
    public void ownHomeShowsProfileAndPagesThroughPostsOnSwipes() throws Exception {
        signIn("9001");
        // (ARouter keeps the context of the first app it was started with in this JVM: hand it this test's)
        ((RouterService) RouterManager.getRouter()).build("/user/user_home").postcard.withString("id", "9001").navigation(RuntimeEnvironment.getApplication());
        // Navigation starts the activity from the application. The intent is taken from there and
        // the activity is built from it by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserHomeActivity activity = Robolectric.buildActivity(UserHomeActivity.class, started).setup().get();
        // The first page holds six posts.
        waitFor(() -> activity.adapter.getItemCount() == 6 && "好价猎手".contentEquals(activity.tvName.getText()));
        assertEquals("我的主页", activity.tvTitle.getText().toString());
        assertEquals("我的动态", ((android.widget.TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // swiping on loads the posts after the last one shown, then an empty page: nothing more
        HomeTabTest.swipeUntil(activity.recyclerView, -300, () -> HomeTabTest.texts(activity.recyclerView).contains("净风 除湿机 12L 799 元")
                && "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // Six from page 1, one from page 2, and page 3 came back empty: 7 rows in all, with the
        // end-of-list toast.
        assertEquals(7, activity.adapter.getItemCount());
        assertEquals("3", server.lastCall("/v1/user/homepage/feed").param("page"));
        // Each following request also carries the time of the last post shown.
        assertEquals("2026-11-16 10:05", server.lastCall("/v1/user/homepage/feed").param("last_time"));

        // back at the top a pull reloads the first page, and so does a second pull
        for (int pull = 1; pull <= 2; pull++) {
            // Counts first-page requests before the pull. The request made on opening already
            // counts, so only a new one shows that this pull reloaded.
            long before = firstPages();
            // Also waits for the refresh state to return to None, so the second pull starts only
            // after the first has settled.
            HomeTabTest.swipeUntil(activity.recyclerView, 600, () -> firstPages() > before && activity.adapter.getItemCount() == 6
                    && activity.refresh.getState() == RefreshState.None);
        }
        assertTrue(HomeTabTest.texts(activity.recyclerView).contains("声悦 Q3 降噪耳机 399 元 双十二好价"));
    }

    /**
     * Counts every page-1 feed request this class's server has received.
     */
    static long firstPages() {
        return server.calls.stream().filter(call -> call.path.equals("/v1/user/homepage/feed") && "1".equals(call.param("page"))).count();
    }
}
