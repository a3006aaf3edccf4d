package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.client.xins.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filter.popup.FilterBarFragment;
import app.filter.popup.FilterFragment;
import app.search.SearchInputTest;
import app.search.SearchResultTest;
import app.search.wiki.FilteredWikiFragment;
import server.ApiCall;
import server.StandInServer;

/**
 * The filter bar and the END drawer over the wiki results: a sort, then a category, one of its
 * brands and a price range reload the list with them; reset clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        // SearchResultTest's helpers read this field, so they must see the same server.
        SearchResultTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Lays out the list 1000 wide and at most 3000 tall so that holders exist for the requested
     * position; otherwise findViewHolderForAdapterPosition returns null.
     */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast assumes the first adapter item is a feed holder bean.
     */
    static String first(FilteredWikiFragment wiki) {
        return ((com.privinia.zzkit.holders.beans.FeedHolderBean) wiki.adapter.items.get(0)).getArticle_title();
    }

    @Test
    public void sortCategoryBrandPriceReloadAndResetClears() throws Exception {
        SearchResultActivity activity = SearchResultTest.open("华光", 1);
        FilteredWikiFragment wiki = (FilteredWikiFragment) activity.getPageFragment(1);
        // Waits for the four results and for the brand list request, which is sent on its own.
        SearchInputTest.waitFor(() -> wiki.adapter.getItemCount() == 4 && server.lastCall("/v1/cms/baike/sort_brand") != null);
        FilterBarFragment bar = wiki.filterFragment;
        FilterFragment drawer = activity.filterFragment;
        SearchInputTest.waitFor(() -> drawer.categoryAdapter.getItemCount() == 4);

        // sort: price from high to low
        bar.sortTextView.performClick();
        PopupWindow sortPopup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        item(sortPopup.getContentView().findViewById(R.id.recyclerview), 2).performClick();
        // Position 2 in the sort popup sends order=price_desc, and the list keeps four items in a
        // new order.
        SearchInputTest.waitFor(() -> "price_desc".equals(server.lastCall("/v1/search/search/product").query.get("order")) && wiki.adapter.getItemCount() == 4);
        assertEquals("华光 P50 手机 8+256G", first(wiki));

        // the drawer: price range, category 数码, brand 华光
        bar.moreTextView.performClick();
        // The price range is typed in before the category is picked, and it still reaches the
        // search made when the drawer is confirmed.
        drawer.lowPriceInput.setText("300");
        drawer.highPriceInput.setText("3000");
        // The first category is 数码, and picking it requests that category's filters with
        // category_id 1.
        item(drawer.categoryRecycler, 0).performClick();
        SearchInputTest.waitFor(() -> "数码".contentEquals(drawer.subTitle.getText()));
        assertEquals("1", server.lastCall("/v1/cms/baike/get_filter_by_category_id").query.get("category_id"));
        // The brands sit in a nested list inside the drawer's first content row.
        RecyclerView brands = item(drawer.contentRecycler, 0).findViewById(R.id.recyclerView);
        item(brands, 0).performClick();
        drawer.rootView.findViewById(R.id.tv_confirm).performClick();
        // Confirming with brand 101 narrows the list to two items.
        SearchInputTest.waitFor(() -> "101".equals(server.lastCall("/v1/search/search/product").query.get("brand_ids")) && wiki.adapter.getItemCount() == 2);
        ApiCall call = server.lastCall("/v1/search/search/product");
        assertEquals("1", call.query.get("category_v2_ids"));
        assertEquals("300", call.query.get("min_price"));
        assertEquals("3000", call.query.get("max_price"));
        // The sort chosen in the bar is kept alongside the drawer's filters.
        assertEquals("price_desc", call.query.get("order"));
        assertEquals("华光 P40 手机 8+128G", first(wiki));

        // reset clears the drawer's choices; confirming shows the whole result again
        bar.moreTextView.performClick();
        // Reset clears the inputs and subtitle at once, with no request sent.
        drawer.rootView.findViewById(R.id.tv_reset).performClick();
        assertEquals("", drawer.lowPriceInput.getText().toString());
        assertEquals("", drawer.subTitle.getText().toString());
        drawer.rootView.findViewById(R.id.tv_confirm).performClick();
        SearchInputTest.waitFor(() -> wiki.adapter.getItemCount() == 4);
        call = server.lastCall("/v1/search/search/product");
        assertTrue(TextUtils.isEmpty(call.query.get("brand_ids")));
        assertTrue(TextUtils.isEmpty(call.query.get("category_v2_ids")));
        assertTrue(TextUtils.isEmpty(call.query.get("min_price")));
    }
}
