/*
 * Runs the home tab of the main screen against a local test server. It covers a failed first load
 * with its retry, paging by swipes up to an empty page, pull-to-refresh, a card tap and the search
 * bar. drag sends touch events to the root view the way a finger does, and swipeUntil repeats
 * drags while idling the looper. waitFor lets network answers arrive between idles, and count
 * counts the recorded calls to one path, showing whether a swipe or pull reached the server.
 */
package app.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.xins.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiCall;
import server.StandInServer;

/** The home tab as the main screen shows it: the feed from the stand-in paged by swipes, pull-down refreshes, a card tap, the search bar, the failure page. */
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
        // The real handler is kept so it can be put back before the retry; meanwhile every home
        // index request gets HTTP 500.
        StandInServer.Route home = server.routes.get("/v1/cms/home/index");
        server.route("/v1/cms/home/index", call -> call.httpError(500, "down"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        View[] retry = new View[1];
        // shown looks through the window for a visible retry view and keeps it for the later
        // click; the list must be hidden while the failure page is up.
        waitFor(() -> (retry[0] = shown(activity.getWindow().getDecorView(), R.id.retry)) != null);
        assertFalse(list.isShown());

        // With the original handler back, the retry request receives the real feed.
        server.route("/v1/cms/home/index", home);
        retry[0].performClick();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.isShown());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    static View shown(View view, int id) {
        // Depth first, returning the first view that has the id and is shown, so hidden views with
        // the same id are skipped.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts a view draws, as HomeFeedCardsTest reads them. */
    public static List<String> texts(View view) {
        return HomeFeedCardsTest.texts(view, new ArrayList<>());
    }

    /**
     * Counts every recorded call whose path equals the given one exactly.
     */
    static int count(String path) {
        int count = 0;
        for (ApiCall call : server.calls) {
            if (call.path.equals(path)) count++;
        }
        return count;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus 50 ms of looper time, about five seconds. It
        // never asserts, so callers check the outcome themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** A finger put on the view (in its upper quarter to pull down, its lower quarter to push up), moved by dy px, held, lifted. */
    public static void drag(View view, int dy) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // Pull-downs start a quarter of the way down and push-ups three quarters down, so the
        // whole move stays inside the view. For a 400 px tall view and dy of -300, the finger
        // starts 300 px below the top and ends at the top.
        float x = shown.centerX(), y = shown.top + shown.height() * (dy > 0 ? 0.25f : 0.75f);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of dy each, 20 ms apart, in place of one jump; each event keeps the
        // down time as its gesture start.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Swipes the list by dy again and again, as a user does, until done holds (answers arrive in between). */
    public static void swipeUntil(View list, int dy, BooleanSupplier done) throws InterruptedException {
        // At most 40 drags, each followed by up to eight rounds of 50 ms so server answers land
        // before the next swipe; the assert fails if done never holds.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            drag(list, dy);
            for (int j = 0; j < 8 && !done.getAsBoolean(); j++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pages the feed to its end, pulls to refresh twice, then taps the first card and the search
     * bar.
     */
    @Test
    public void feedPagesToItsEndRefreshesOnEachPullOpensACardAndTheSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        ZZRefreshLayout refresh = activity.findViewById(R.id.sr_layout);
        JsonObject feed = server.store.file("home_feed.json").getAsJsonObject().getAsJsonObject("home");
        String title = feed.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("zz_content").get("article_title").getAsString();
        // a deal card of page 2
        String page2Title = feed.getAsJsonArray("list").get(feed.get("page_size").getAsInt()).getAsJsonObject().getAsJsonObject("zz_content").get("article_title").getAsString();
        waitFor(() -> texts(list).contains(title));
        assertTrue(texts(list).contains(title));
        int firstPage = list.getAdapter().getItemCount();
        // nothing is left loading over the feed
        assertFalse(activity.loadingDialog != null && activity.loadingDialog.isShowing());

        // swiping on loads page 2, then page 3, which is empty: the end
        boolean[] seen = {false};
        // seen is OR-ed in, so page 2's title still counts after it scrolls out of the drawn rows.
        // Swiping stops only when that title was seen and the last ajax_home_list request asked
        // for page 3.
        swipeUntil(list, -300, () -> (seen[0] |= texts(list).contains(page2Title))
                && "3".equals(server.lastCall("/v1/cms/home/ajax_home_list").param("page")));
        int calls = server.calls.size();
        int all = list.getAdapter().getItemCount();
        assertTrue(all > firstPage);
        // One more swipe after the empty page gets about five seconds, and the call count must not
        // change, so no further page was requested and no rows were added.
        drag(list, -300);
        waitFor(() -> server.calls.size() > calls);
        assertEquals(calls, server.calls.size());
        assertEquals(all, list.getAdapter().getItemCount());

        // back at the top a pull reloads the first page, and so does a second pull
        for (int pull = 1; pull <= 2; pull++) {
            int index = count("/v1/cms/home/index");
            // Each pull must request the index again, bring the list back to the first page's size
            // and return the refresh layout to None before the next pull.
            swipeUntil(list, 600, () -> count("/v1/cms/home/index") > index && list.getAdapter().getItemCount() == firstPage
                    && refresh.getState() == RefreshState.None);
        }
        assertEquals("1", server.lastCall("/v1/cms/home/index").param("page_id"));
        waitFor(() -> texts(list).contains(title));
        View deal = null;
        // Only laid-out children are searched; if the first card is not on screen, deal stays null
        // and the click throws.
        for (int i = 0; i < list.getChildCount() && deal == null; i++) {
            if (texts(list.getChildAt(i)).contains(title)) deal = list.getChildAt(i);
        }
        deal.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("app.main.detail.coupon.HaojiaDetailActivity", next.getComponent().getClassName());

        // The search bar must start SearchInputActivity right on the click, with no waiting.
        activity.findViewById(R.id.layout_search).performClick();
        assertEquals(SearchInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
