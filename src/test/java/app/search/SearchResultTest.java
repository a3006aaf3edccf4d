/*
 * Drives the search result screen under Robolectric against a local StandInServer, whose address
 * reaches the app through the "api.base" system property. One server serves the whole class: it
 * starts before the first test, and the property is cleared before the server stops. open routes
 * through ARouter from a bare host activity, then builds SearchResultActivity from the intent that
 * the navigation recorded, so the activity gets the route's extras. The test checks the content
 * page's rows and where a tap leads, then the wiki page's rows and where a tap leads, and then
 * reopens the screen with a keyword the server holds nothing for.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.client.xins.R;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.data.HomeFeedCardsTest;
import app.home.data.HomeTabTest;
import app.main.detail.coupon.HaojiaDetailActivity;
import app.product.price.ProductDetailActivity;
import app.search.wiki.FilteredWikiFragment;
import app.search.wiki.SimpleWikiFragment;
import server.StandInServer;

/** The search results (/search/common_search_result): content and wiki pages from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * One instance for every test in the class; startServer sets it and stopServer stops it.
     */
    public static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app is pointed at the address that baseUrl() reports, so nothing here depends on a
        // fixed port.
        server = StandInServer.start(0);
        // Set before any activity is built, so whatever reads api.base at startup already sees
        // this server.
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so later test classes never get the
        // address of a closed server.
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Under Robolectric the ARouter navigation does not run the target; it only records the
     * intent. That intent is then popped and used to build and set up the real activity.
     */
    public static SearchResultActivity open(String keyword, int index) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/search/common_search_result").withString("keyword", keyword).withInt("index", index).navigation(from);
        return Robolectric.buildActivity(SearchResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A keyword's articles and wiki items show on the two pages; a keyword nothing holds shows the empty state. */
    @Test
    public void resultsShowAndNoResultShowsEmpty() throws Exception {
        SearchResultActivity activity = open("华光", 0);
        // Page 0 is the content page and page 1 is the wiki page; the casts fail at once if that
        // order ever changes.
        SimpleWikiFragment content = (SimpleWikiFragment) activity.getPageFragment(0);
        // The rows arrive after the server replies, so the count is polled instead of read at
        // once.
        SearchInputTest.waitFor(() -> content.adapter.getItemCount() == 2);
        assertEquals("华光", server.lastCall("/v1/search/search/content").query.get("keyword"));
        assertEquals("华光", activity.searchTextView.getText().toString());
        // Row 0 of the fixture's reply is a deal, and a tap on it must open the deal detail with
        // that deal's id.
        RecyclerView.ViewHolder deal = HomeFeedCardsTest.row(content.getView().findViewById(R.id.rlv), 0);
        assertTrue(HomeTabTest.texts(deal.itemView).contains("华光 P50 手机 8+256G 到手价 2999 元"));
        deal.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HaojiaDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("30001", opened.getStringExtra("id"));

        // The pager builds the second page's fragment only when it is shown, so the main looper is
        // run before getPageFragment(1) is called.
        activity.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        FilteredWikiFragment wiki = (FilteredWikiFragment) activity.getPageFragment(1);
        SearchInputTest.waitFor(() -> wiki.adapter.getItemCount() == 4);
        RecyclerView.ViewHolder product = HomeFeedCardsTest.row(wiki.getView().findViewById(R.id.rlv), 0);
        assertTrue(HomeTabTest.texts(product.itemView).contains("华光 P50 手机 8+256G"));
        product.itemView.performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("id"));
        // This checks that the second page sent its own product request, with the same keyword as
        // the content request.
        assertEquals("华光", server.lastCall("/v1/search/search/product").query.get("keyword"));

        // A second activity, opened while the first still exists, with a keyword the fixtures hold
        // nothing for.
        SearchResultActivity none = open("没有这个东西", 0);
        SimpleWikiFragment empty = (SimpleWikiFragment) none.getPageFragment(0);
        // The earlier activity already hit the same path, so the wait first requires the last call
        // to carry the new keyword. emptyView is checked for null before its visibility is read.
        SearchInputTest.waitFor(() -> server.lastCall("/v1/search/search/content").query.get("keyword").equals("没有这个东西")
                && empty.pageStatusLayout.emptyView != null && empty.pageStatusLayout.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.adapter.getItemCount());
    }
}
