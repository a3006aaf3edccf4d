/*
 * Drives the brand category picker, started through ARouter for a result, against a local
 * StandInServer set through the "api.base" property. The activity is built from the recorded
 * IntentForResult. The test then walks its ThreeListView: level 1 and level 2 come from
 * /v1/cms/brand/category_relat, and a top category tapped a second time makes no new request.
 * Confirm must finish the activity with RESULT_OK, the chosen id and the chosen name. waitFor and
 * tap are package-level helpers, and SeriesTest reuses waitFor.
 */
package app.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.core.compat.common.widget.filter.ThreeListView;
import com.privinia.core.module_wiki.filter.WikiFilterActivity;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/** The brand's category picker (/baike/wiki_activity_brand_filter) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrandFilterTest {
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

    /**
     * Polls up to 200 times. Each round sleeps 20 ms so a reply can arrive, then runs the tasks
     * queued on the main looper, for about 4 s in all. The final assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void tap(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        // The click goes to the tv_filter text inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.privinia.core.compat.R.id.tv_filter).performClick();
    }

    /** Picks the brand's second-level category and gets it back; a level seen before comes from the cache. */
    @Test
    public void returnsTheChosenCategory() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing request code 7 makes this a start-for-result, which the shadow records as an
        // IntentForResult.
        ARouter.getInstance().build("/baike/wiki_activity_brand_filter").withString("brand_id", "101").navigation(caller, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        WikiFilterActivity activity = Robolectric.buildActivity(WikiFilterActivity.class, started.intent).setup().get();
        ThreeListView view = activity.filterView;

        // level 1: the top categories holding the brand's products; level 2 of the first one follows
        waitFor(() -> view.secondAdapter.getItemCount() == 2);
        assertEquals(2, view.primaryAdapter.getItemCount());
        assertEquals("数码", view.primaryAdapter.items.get(0).getShow_name());
        assertEquals("运动户外", view.primaryAdapter.items.get(1).getShow_name());
        assertEquals("全部", view.secondAdapter.items.get(0).getShow_name());
        // The first level-2 entry starts out selected.
        assertTrue(view.secondAdapter.items.get(0).isSelected());
        assertEquals("手机", view.secondAdapter.items.get(1).getShow_name());

        // another top category (nothing under it), then back: its level 2 comes from the cache
        tap(view.primaryList, 1);
        // Tapping the second top category requests its level 2 with cate_id 5, which comes back
        // empty.
        waitFor(() -> "5".equals(server.lastCall("/v1/cms/brand/category_relat").query.get("cate_id")));
        waitFor(() -> view.secondAdapter.getItemCount() == 0);
        // The number of calls is taken before the first top category is tapped again; an unchanged
        // count after the tap shows that its level 2 came from memory, not from the server.
        int calls = server.calls.size();
        tap(view.primaryList, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls, server.calls.size());
        assertEquals("手机", view.secondAdapter.items.get(1).getShow_name());

        tap(view.secondList, 1);
        // Tapping a level-2 entry asks for level 3 under it; this test then confirms with that
        // level-2 choice.
        waitFor(() -> server.lastCall("/v1/cms/brand/category_relat").query.get("level").equals("3"));
        assertEquals("2", server.lastCall("/v1/cms/brand/category_relat").query.get("cate_id"));
        view.confirmView.performClick();

        assertTrue(activity.isFinishing());
        // The result intent carries the level-2 entry's id and name, taken from the item tapped
        // last.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2", result.getStringExtra("category_id"));
        assertEquals("手机", result.getStringExtra("category_name"));
    }
}
