package app.community.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.privinia.client.android.community.detail.ArticleDetailActivity;
import com.privinia.client.android.community.detail.TagDetailActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.android.community.detail.popup.FilterPopupWindow;
import app.home.data.HomeFeedCardsTest;
import app.home.data.HomeTabTest;
import server.StandInServer;

/**
 * The topic page opened with a topic's id: its header and its articles from the stand-in, then
 * the type filter and the sort popup changing the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TagDetailTest {
    /**
     * Fresh per test; started before and stopped after each one.
     */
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

    /**
     * About ten seconds of 25 ms rounds with main-looper idles, then a final idle and an
     * assertion, so a timeout fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static String first(TagDetailActivity activity) {
        return activity.getAdapter().items.get(0).article_id;
    }

    /** The page a link opens in the app (MainActivity takes a deep link's scheme and routes it). */
    public static Intent linkTarget(String link) {
        // MainActivity handles a scheme extra by starting the page the deep link names.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("scheme", link)).setup().get();
        Intent next;
        // Skips any MainActivity restarts and returns the first other activity started, or null if
        // none was.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()));
        return next;
    }

    @Test
    public void aTopicLinkShowsItsHeaderAndArticlesMostLikedFirstAndACardOpensItsArticle() throws Exception {
        // The page is built from the intent MainActivity produced, so this also checks that the
        // detail_tag link carries id 501 through.
        TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, linkTarget("xins://shequ/detail_tag?id=501")).setup().get();
        // Waits for both the header title and all four articles, since they arrive from separate
        // replies.
        waitFor(() -> "数码好物".contentEquals(activity.getTvBigTitle().getText()) && activity.getAdapter().getItemCount() == 4);
        assertEquals("4篇内容", activity.getTvBigSubtitle().getText().toString());
        assertEquals("40001", first(activity));

        // Uses the home feed tests' helpers to lay out row 0 and read its texts.
        RecyclerView.ViewHolder card = HomeFeedCardsTest.row(activity.recyclerView, 0);
        assertTrue(HomeTabTest.texts(card.itemView).contains("用了三个月的华光 P50，说说真实感受"));
        card.itemView.performClick();
        // Read right after the click without idling, so the card must start the article
        // synchronously.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("40001", opened.getStringExtra("id"));
    }

    @Test
    public void theTypeFilterAndTheSortPopupChangeTheList() throws Exception {
        TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, new Intent().putExtra("id", "501")).setup().get();
        waitFor(() -> activity.getAdapter().getItemCount() == 4);
        // Checking the price type reloads the list with type 1, which leaves two articles.
        activity.getRbPrice().setChecked(true);
        waitFor(() -> activity.getAdapter().getItemCount() == 2);
        assertEquals("1", server.lastCall("/v1/cms/shequ/tag_article_list").param("type"));

        activity.getTvFilter().performClick();
        // The sort popup is found as the application's latest popup window.
        FilterPopupWindow popup = (FilterPopupWindow) shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The popup's second radio button is the newest-first sort.
        RadioButton newest = (RadioButton) popup.radioGroup.getChildAt(1);
        newest.setChecked(true);
        // Waits for both the request's sort value and the reordered list, since the list updates
        // only after the reply.
        waitFor(() -> "uhome_time".equals(server.lastCall("/v1/cms/shequ/tag_article_list").param("sort")) && "30001".equals(first(activity)));
        assertEquals("最新", activity.getTvFilter().getText().toString());
    }
}
