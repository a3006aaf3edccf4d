/*
 * Opens the post list for an item under Robolectric against a local StandInServer, either from a
 * deep link whose params are JSON or from a plain intent extra. Each test gets its own server, so
 * the recorded calls start empty. The first test checks the title, the item's card in the header,
 * the single post and where a tap on it leads. The second checks that the header's date filter and
 * tab filter each send a new request and replace the list. waitFor here idles before it sleeps and
 * once more before its final check.
 */
package com.privinia.client.android.community.bask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.privinia.client.android.community.R;
import com.privinia.client.android.community.detail.ArticleDetailActivity;
import app.community.detail.TagDetailTest;
import app.home.data.HomeFeedCardsTest;
import app.home.data.HomeTabTest;
import server.StandInServer;

/**
 * The post list opened for an item (params feed_type/item_id): its title, the item's card and its
 * posts from the stand-in; the header's tabs and sorts reload the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BaskListTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of running the main looper and then sleeping 25 ms, about 10 s in all.
        // The extra idle after the loop lets the last reply reach the views before the assert.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static String first(BaskListActivity activity) {
        // Returns the article id of the first post in the adapter, which both tests use to tell
        // one list from another.
        return activity.adapter.items.get(0).article_id;
    }

    @Test
    public void anItemsPostsShowUnderItsCard() throws Exception {
        // The params JSON is URI-encoded into the link, and linkTarget turns the link into the
        // intent that starts the activity.
        Intent link = TagDetailTest.linkTarget("xins://shequ/bask_list?params=" + Uri.encode("{\"feed_type\":\"1\",\"item_id\":\"2001\"}"));
        BaskListActivity activity = Robolectric.buildActivity(BaskListActivity.class, link).setup().get();
        waitFor(() -> activity.adapter.items.size() == 1);
        assertEquals("全部晒物", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.headView.articleContainer.getVisibility());
        assertEquals("华光 P50 手机 8+256G", activity.headView.articleTitleView.getText().toString());
        assertEquals("40001", first(activity));

        // the post under the header draws its title, and a tap opens it
        RecyclerView.ViewHolder post = HomeFeedCardsTest.row(activity.recyclerView, 1);
        assertTrue(HomeTabTest.texts(post.itemView).contains("用了三个月的华光 P50，说说真实感受"));
        post.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("40001", opened.getStringExtra("id"));
    }

    @Test
    public void theTabsAndSortsReloadTheList() throws Exception {
        // Only feed_type is given, with no item_id, and the title shown changes to match.
        Intent intent = new Intent().putExtra("feed_type", "2");
        BaskListActivity activity = Robolectric.buildActivity(BaskListActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.items.size() == 3);
        assertEquals("全网口碑", activity.titleView.getText().toString());
        assertEquals("40001", first(activity));

        activity.headView.dateFilter.getChildAt(1).performClick();
        // The sort keeps three posts, so the wait also requires the request to carry sub_tab_id
        // "new".
        waitFor(() -> "new".equals(server.lastCall("/v1/cms/shequ/bask_list").param("sub_tab_id")) && activity.adapter.items.size() == 3);

        // The tab strip is laid out by hand so that the holder at position 1 exists before its
        // label is tapped.
        activity.headView.tabFilter.measure(0, 0);
        activity.headView.tabFilter.layout(0, 0, 1080, 120);
        activity.headView.tabFilter.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.label).performClick();
        // Tab 1 narrows the list to one post, and the request carries tab_id "1".
        waitFor(() -> activity.adapter.items.size() == 1 && "40003".equals(first(activity)));
        assertEquals("1", server.lastCall("/v1/cms/shequ/bask_list").param("tab_id"));
    }
}
