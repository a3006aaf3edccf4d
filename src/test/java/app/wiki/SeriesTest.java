/*
 * Opens a brand's series screen through ARouter with the brand id and name, against a local
 * StandInServer set through "api.base". It checks the title taken from brand_name, the two series
 * that /v1/cms/pinpai/series_relat returns for the brand, and that tapping a series starts another
 * WikiSeriesActivity with that series' id, which then lists one entry. Polling uses
 * BrandFilterTest.waitFor.
 */
package app.wiki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.core.module_wiki.R;
import com.privinia.core.module_wiki.series.WikiSeriesActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A brand's series list (/baike/wiki_activity_series) from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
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
     * The test passes null for the first screen. The second screen gets its series_id from the
     * intent that the tapped row starts.
     */
    static WikiSeriesActivity open(Activity from, String seriesId) {
        ARouter.getInstance().build("/baike/wiki_activity_series").withString("brand_id", "101")
                .withString("brand_name", "华光").withString("series_id", seriesId).navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WikiSeriesActivity.class, intent).setup().get();
    }

    /** The brand's series show in two columns; a tapped series opens the series under it. */
    @Test
    public void showsTheBrandsSeries() throws Exception {
        WikiSeriesActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), null);
        BrandFilterTest.waitFor(() -> activity.adapter.getItemCount() == 2);
        // The title bar is read through the activity, which finds the first tv_title in the view
        // tree.
        assertEquals("华光", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The list is laid out by hand so that a holder exists for position 0.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // The row layout reuses the tv_title id, so the lookup starts from the row's own view and
        // not from the activity.
        TextView first = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("P 系列", first.getText().toString());
        assertEquals("101", server.lastCall("/v1/cms/pinpai/series_relat").query.get("brand_id"));

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("501", next.getStringExtra("series_id"));
        // The child screen is built from the intent the tap started, so it gets exactly the extras
        // the row set.
        WikiSeriesActivity sub = Robolectric.buildActivity(WikiSeriesActivity.class, next).setup().get();
        BrandFilterTest.waitFor(() -> sub.adapter.getItemCount() == 1);
        assertEquals("P50", sub.adapter.items.get(0).getName());
    }
}
