package com.privinia.client.android.module_user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.privinia.client.android.module_user.ui.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.router.RouterManager;
import app.user.listener.UserHomeRefreshListener;
import app.router.impl.RouterService;

/** A user's home page (/user/user_home): the profile and the posts, two a page, with paging to the end. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest extends UserCentreTestSupport {

    @Test
    public void ownHomeShowsProfileAndPagesThroughPosts() throws Exception {
        signIn("9001");
        // (ARouter keeps the context of the first app it was started with in this JVM: hand it this test's)
        ((RouterService) RouterManager.getRouter()).build("/user/user_home").postcard.withString("id", "9001").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserHomeActivity activity = Robolectric.buildActivity(UserHomeActivity.class, started).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 2 && "好价猎手".contentEquals(activity.tvName.getText()));
        assertEquals("我的主页", activity.tvTitle.getText().toString());
        assertEquals("我的动态", ((android.widget.TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        pullUp(activity);
        waitFor(() -> activity.adapter.getItemCount() == 3);
        assertEquals("2026-12-11 20:15", server.lastCall("/v1/user/homepage/feed").param("last_time"));

        pullUp(activity);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.adapter.getItemCount());
    }

    /**
     * The pull-up at the list's end: the layout hands it to the load-more listener the screen set (the
     * layout has no footer here, whose loading view can't be built: its colours are hidden).
     */
    static void pullUp(UserHomeActivity activity) {
        new UserHomeRefreshListener(activity).onLoadMore(activity.refresh);
    }
}
