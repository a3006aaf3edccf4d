package app.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.web.SaasHybridActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The home feed's cards from the stand-in: each row built by its view type through the holder
 * atlas, load-more appending page 2, refresh putting page 1 back, and a card tap opening its link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedCardsTest {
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

    /** The cards of an answer: the list of its list_flow_tab component, read as the repository reads it. */
    static List<ViewHolderBean> cards(String body) {
        JsonArray components = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("component");
        JsonObject tab = components.get(components.size() - 1).getAsJsonObject().getAsJsonObject("zz_content");
        return new Gson().fromJson(tab.get("list"), new TypeToken<List<ViewHolderBean>>() {}.getType());
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    @Test
    public void cardsFromStandInThenLoadMoreAndRefreshAndTap() {
        HomeApi api = ApiClient.createService(HomeApi.class);
        String first = api.fetchHomeIndex("1", "", "", "", "0", "", "", "", "", "", "0", "").blockingFirst().body();
        List<ViewHolderBean> page1 = cards(first);
        JsonArray items = server.store.file("home_feed.json").getAsJsonObject().getAsJsonObject("home").getAsJsonArray("list");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeFeedAdapter adapter = new HomeFeedAdapter(null, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.updateItems(new ArrayList<>(page1), null);
        layout(list);

        List<String> shown = texts(list, new ArrayList<>());
        String dealTitle = items.get(0).getAsJsonObject().getAsJsonObject("zz_content").get("article_title").getAsString();
        String videoTitle = items.get(1).getAsJsonObject().getAsJsonObject("zz_content").get("article_title").getAsString();
        assertTrue(shown.contains(dealTitle));
        assertTrue(shown.contains(videoTitle));
        // 9910005 is built by its holder now that holder atlas 3 is in the build (no fallback row)
        assertFalse(shown.contains("CellType:9910005"));
        assertEquals(page1.size() + 1, adapter.getItemCount());

        // load more: page 2 is appended
        List<ViewHolderBean> page2 = cards(api.fetchHomeList("1", "2", "", "", "", "0", "0", "", "", "", "", "", "0").blockingFirst().body());
        adapter.addItems(page2);
        assertEquals(page1.size() + 1 + page2.size(), adapter.getItemCount());
        assertEquals(items.get(page1.size()).getAsJsonObject().get("data_id").getAsString(), adapter.items.get(page1.size() + 1).data_id);
        // past the last page nothing more comes
        assertTrue(cards(api.fetchHomeList("1", "3", "", "", "", "0", "0", "", "", "", "", "", "0").blockingFirst().body()).isEmpty());

        // refresh: page 1 again
        adapter.updateItems(new ArrayList<>(cards(first)), null);
        layout(list);
        assertEquals(page1.size() + 1, adapter.getItemCount());

        // a tap on the video card opens the page its redirect_data names
        View videoCard = list.getLayoutManager().findViewByPosition(1);
        assertNotNull(videoCard);
        videoCard.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(items.get(1).getAsJsonObject().getAsJsonObject("zz_content").getAsJsonObject("redirect_data").get("link").getAsString(), opened.getStringExtra("url"));
    }
}
