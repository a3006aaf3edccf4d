/*
 * Runs the whole main screen under Robolectric against a local StandInServer and switches to the
 * second tab, whose WikiFragment is found through MainPagerAdapter. HomeTabTest.swipeUntil drives
 * the grid: negative distances page on and positive ones pull to refresh. pages counts the grid
 * requests that the server recorded for each offset. The sort popup and the filter drawer are
 * reached through the fragment's filter bar, and each is checked by the request it sends and by
 * the grid's row count. item measures and lays out any list before returning a row, so taps and
 * reads reach real bound views.
 */
package app.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.filter.popup.FilterBarFragment;
import app.filter.popup.FilterFragment;
import app.home.data.HomeTabTest;
import app.main.listener.MainPagerAdapter;
import app.search.SearchInputTest;
import app.wiki.list.WikiFragment;

import com.google.gson.JsonArray;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.xins.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The wiki tab of the main screen: its grid from the stand-in paged by swipes and reloaded by pulls, the sort bar and the filter drawer reloading it, its search entry. */
@RunWith(RobolectricTestRunner.class)
public class WikiTabTest {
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

    @Test
    public void gridFromStandInSortReloadsAndSearchOpens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tabNavigation)).getChildAt(1).performClick();
        // wiki() returns null until the fragment has a view, so this one wait covers both the page
        // being created and its first page of data.
        SearchInputTest.waitFor(() -> wiki(activity) != null && wiki(activity).adapter.getItemCount() > 0);
        WikiFragment wiki = wiki(activity);
        // The row count after page 1; every reload later must come back to exactly this number.
        int all = wiki.adapter.getItemCount();
        assertTrue(wiki.recyclerView.getLayoutManager().getItemCount() > 0);

        // swiping on loads page 2 (its last product drawn), then page 3, which is empty: the end
        JsonArray products = server.store.file("wiki.json").getAsJsonObject().getAsJsonArray("products");
        String last = products.get(products.size() - 1).getAsJsonObject().get("title").getAsString();
        // The condition needs both the last product on screen and a request for offset 3. That
        // third page is empty, which marks the end of the list.
        HomeTabTest.swipeUntil(wiki.recyclerView, -300, () -> HomeTabTest.texts(wiki.recyclerView).contains(last)
                && "3".equals(server.lastCall("/v1/cms/baike/ajax_index_lists").param("offset")));
        assertTrue(wiki.adapter.getItemCount() > all);
        // back at the top a pull reloads page 1, and so does a second pull; then the grid pages again
        for (int pull = 1; pull <= 2; pull++) {
            long before = pages("1");
            // Each pull must add a page-1 request, bring the count back to all, and end with the
            // refresh state back at None. Otherwise the second pull could land on a refresh that
            // had not finished.
            HomeTabTest.swipeUntil(wiki.recyclerView, 600, () -> pages("1") > before && wiki.adapter.getItemCount() == all
                    && wiki.refreshLayout.getState() == RefreshState.None);
        }
        // Two page-2 requests in total, one before the pulls and one after, show that paging
        // started again from page 2.
        HomeTabTest.swipeUntil(wiki.recyclerView, -300, () -> pages("2") == 2 && wiki.adapter.getItemCount() > all);

        // the filter bar's sort: price from high to low reloads the grid in that order
        FilterBarFragment bar = (FilterBarFragment) wiki.getChildFragmentManager().findFragmentByTag("filter");
        bar.sortTextView.performClick();
        PopupWindow sortPopup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Entry 2 of the sort popup is the one that sends order=price_desc, as the next wait
        // checks.
        item(sortPopup.getContentView().findViewById(R.id.recyclerview), 2).performClick();
        SearchInputTest.waitFor(() -> "price_desc".equals(server.lastCall("/v1/cms/baike/ajax_index_lists").query.get("order")));
        // A sort reload shows only page 1 again, so the count returns to all.
        SearchInputTest.waitFor(() -> wiki.adapter.getItemCount() == all);

        // 筛选 opens the drawer; the category 数码 shows its brands, 确定 reloads the grid with it
        bar.moreTextView.performClick();
        FilterFragment drawer = activity.filterDrawerFragment;
        // The drawer's categories load after it opens, so the wait comes before row 0 is read.
        SearchInputTest.waitFor(() -> drawer.categoryAdapter.getItemCount() > 0);
        TextView category = (TextView) item(drawer.categoryRecycler, 0);
        assertEquals("数码", category.getText().toString());
        category.performClick();
        // the reply is handed to the main thread: until that thread runs, the drawer stays as it was
        for (int i = 0; i < 100 && server.lastCall("/v1/cms/baike/get_filter_by_category_id") == null; i++) {
            Thread.sleep(20);
        }
        // The looper is not idled during this sleep, so a reply queued for the main thread cannot
        // yet have reached the drawer.
        Thread.sleep(500);
        assertEquals("", drawer.subTitle.getText().toString());
        SearchInputTest.waitFor(() -> "数码".contentEquals(drawer.subTitle.getText()));
        assertEquals("1", server.lastCall("/v1/cms/baike/get_filter_by_category_id").query.get("category_id"));
        // The brand chips sit in a nested list inside the first row of the drawer's content.
        RecyclerView brands = item(drawer.contentRecycler, 0).findViewById(R.id.recyclerView);
        assertEquals("华光", ((TextView) item(brands, 0)).getText().toString());
        assertEquals("声悦", ((TextView) item(brands, 1)).getText().toString());
        drawer.rootView.findViewById(R.id.tv_confirm).performClick();
        SearchInputTest.waitFor(() -> "1".equals(server.lastCall("/v1/cms/baike/ajax_index_lists").query.get("category_ids")));
        // The fixture's category 1 yields 6 grid rows once the drawer's choice is applied.
        SearchInputTest.waitFor(() -> wiki.adapter.getItemCount() == 6);
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        // findViewsWithText matches text that contains the search string, ignoring case; exactly
        // one match is expected within the first row.
        item(wiki.recyclerView, 0).findViewsWithText(shown, "华光 P50 手机 8+256G", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        wiki.getView().findViewById(R.id.layout_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchInputActivity.class.getName(), next.getComponent().getClassName());
        // The wiki tab's search entry passes index 1 to the search input screen.
        assertEquals(1, next.getIntExtra("index", 0));
    }

    /**
     * Counts every recorded grid request with this offset since the server started, so the totals
     * only ever grow.
     */
    static long pages(String offset) {
        return server.calls.stream().filter(call -> call.path.equals("/v1/cms/baike/ajax_index_lists") && offset.equals(call.param("offset"))).count();
    }

    static WikiFragment wiki(MainActivity activity) {
        WikiFragment wiki = (WikiFragment) ((MainPagerAdapter) ((ViewPager2) activity.findViewById(R.id.vp)).getAdapter()).fragments.get(1);
        // Returning null while there is no view lets callers poll on it without a cast failing or
        // a null view being touched.
        return wiki.getView() != null ? wiki : null;
    }

    static View item(RecyclerView list, int position) {
        // Exact width and bounded height give every row a real size before layout, so holders
        // exist for the rows being read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
