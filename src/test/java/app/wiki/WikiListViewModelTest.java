/*
 * Tests WikiListViewModel with no screen, by reading its LiveData fields after each call while a
 * local StandInServer answers. loadIndexList("0") fills listData and filterData with the first
 * page. load(false) fills moreListData with the next page. Reloading resets the paging, so the
 * next page asked for is again offset 2. applyDrawerFilter reloads with the drawer's price and
 * category and switches listStyle.
 */
package app.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filter.model.FilterParams;
import app.search.SearchInputTest;
import app.wiki.list.WikiListViewModel;
import server.StandInServer;

/**
 * The wiki tab's list state (the tab's fragment waits on the editor's BaskServiceRouter): the first
 * page from index_lists as a grid with the filter bar's groups, the next page, and a drawer filter on
 * a category the server lists as a list.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiListViewModelTest {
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
    public void gridPagesAndACategoryAsList() throws Exception {
        // The model is built directly, so only its own requests and LiveData are exercised.
        WikiListViewModel model = new WikiListViewModel();
        model.loadIndexList("0");
        // The list and the filter groups can arrive at different times, so the wait requires both
        // before either is read.
        SearchInputTest.waitFor(() -> model.listData.getValue() != null && model.filterData.getValue() != null);
        assertEquals(10, model.listData.getValue().size());
        assertEquals("27001", ((HolderBeanWrapper<?>) model.listData.getValue().get(0)).zz_type);
        // "0" is the style this first page gets, the grid described above; the drawer filter later
        // switches it to "1".
        assertEquals("0", model.listStyle.getValue());
        assertEquals("sort", model.filterData.getValue().get(0).type);

        model.load(false);
        SearchInputTest.waitFor(() -> model.moreListData.getValue() != null);
        assertEquals(4, model.moreListData.getValue().size());
        // After the first page, the next request asks for offset 2.
        assertEquals("2", server.lastCall("/v1/cms/baike/ajax_index_lists").query.get("offset"));

        // the list loaded again pages from its second page again
        Object firstPage = model.listData.getValue();
        model.loadIndexList("0");
        SearchInputTest.waitFor(() -> model.listData.getValue() != firstPage);
        Object morePage = model.moreListData.getValue();
        model.load(false);
        SearchInputTest.waitFor(() -> model.moreListData.getValue() != morePage);
        // The offset is again 2, so the reload reset the page counter instead of continuing from
        // page 3.
        assertEquals("2", server.lastCall("/v1/cms/baike/ajax_index_lists").query.get("offset"));

        FilterSort category = new FilterSort("4", "家电");
        // The first argument, "300", reaches the request as min_price, and the category's id "4"
        // goes out as category_ids.
        model.applyDrawerFilter(new FilterParams("300", "", "", "", "", category, "tag"));
        SearchInputTest.waitFor(() -> "1".equals(model.listStyle.getValue()));
        assertEquals(2, model.listData.getValue().size());
        assertEquals("4", server.lastCall("/v1/cms/baike/ajax_index_lists").query.get("category_ids"));
        assertEquals("300", server.lastCall("/v1/cms/baike/ajax_index_lists").query.get("min_price"));
        // After a filtered load has arrived, page has moved past 1.
        assertTrue(model.page > 1);
    }
}
