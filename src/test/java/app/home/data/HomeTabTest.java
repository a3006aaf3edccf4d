package app.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.xins.R;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The home tab as the main screen shows it: the feed from the stand-in, load-more, a card tap, the search bar, the failure page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomeTabTest {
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
    public void failedLoadShowsTheNetErrorPageAndRetryLoadsTheFeed() throws Exception {
        StandInServer.Route home = server.routes.get("/v1/cms/home/index");
        server.route("/v1/cms/home/index", call -> call.httpError(500, "down"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        View[] retry = new View[1];
        waitFor(() -> (retry[0] = shown(activity.getWindow().getDecorView(), R.id.retry)) != null);
        assertFalse(list.isShown());

        server.route("/v1/cms/home/index", home);
        retry[0].performClick();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.isShown());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void feedLoadsMoreOnScrollOpensACardAndTheSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        String title = server.store.file("home_feed.json").getAsJsonObject().getAsJsonObject("home").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonObject("zz_content").get("article_title").getAsString();
        waitFor(() -> HomeFeedCardsTest.texts(list, new ArrayList<>()).contains(title));
        assertTrue(HomeFeedCardsTest.texts(list, new ArrayList<>()).contains(title));
        int firstPage = list.getAdapter().getItemCount();

        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > firstPage);
        assertEquals("2", server.lastCall("/v1/cms/home/ajax_home_list").param("page"));
        assertTrue(list.getAdapter().getItemCount() > firstPage);

        list.scrollToPosition(0);
        waitFor(() -> HomeFeedCardsTest.texts(list, new ArrayList<>()).contains(title));
        View deal = null;
        for (int i = 0; i < list.getChildCount() && deal == null; i++) {
            if (HomeFeedCardsTest.texts(list.getChildAt(i), new ArrayList<>()).contains(title)) deal = list.getChildAt(i);
        }
        deal.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("app.main.detail.coupon.HaojiaDetailActivity", next.getComponent().getClassName());

        activity.findViewById(R.id.layout_search).performClick();
        assertEquals(SearchInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
