package app.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import app.main.layout.data.ViewHolderBeanStore;

import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The home tab's list state from the stand-in: page 1 on open (components, then the cards), the
 * next pages on load more until none is left, and a failed load reported as such.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListViewModelTest {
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
     * Sleeps, then idles the main looper, up to 200 times, about ten seconds. It returns null on
     * timeout, so the caller's assertion then fails.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    static List<String> types(List<ViewHolderBean> beans) {
        List<String> types = new ArrayList<>();
        for (ViewHolderBean bean : beans) {
            types.add(bean.zz_type);
        }
        return types;
    }

    @Test
    public void firstPageThenLoadMoreUntilEnd() throws Exception {
        HomeListViewModel model = new HomeListViewModel.HomeViewModelFactory().create(HomeListViewModel.class);
        model.setPageId("1");
        model.loadFirstPage();
        ViewHolderBeanStore store = await(model.listData);
        // Page 1's components come first, in the server's order. The cards are held back as
        // pending items.
        assertEquals(List.of("banner", "small_banner", "list_flow_tab"), types(store.items));
        assertEquals(12, store.pendingItems.size());
        assertEquals("101", store.pendingItems.get(0).data_id);
        assertEquals("1", model.getListStyle());

        // The false argument is what the next-page loads here pass.
        model.loadPage(false);
        List<ViewHolderBean> page2 = await(model.appendData);
        assertEquals(12, page2.size());
        // Page 1's twelve cards start at 101, so page 2 starts at 113.
        assertEquals("113", page2.get(0).data_id);

        // await returns as soon as the value is non-null, so clearing it makes the next await wait
        // for the new page instead of returning page 2 again.
        model.appendData.setValue(null);
        model.loadPage(false);
        assertTrue(await(model.appendData).isEmpty());
    }

    @Test
    public void failedLoadIsReported() throws Exception {
        System.setProperty("api.base", "http://127.0.0.1:1/");
        HomeListViewModel model = new HomeListViewModel.HomeViewModelFactory().create(HomeListViewModel.class);
        model.loadFirstPage();
        assertTrue(await(model.loadFailed));
    }
}
