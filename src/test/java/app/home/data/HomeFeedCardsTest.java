/*
 * Checks that the first twelve cards of the home feed, as served from the server's home_feed.json,
 * each draw their title and open the right page when tapped. texts collects every TextView's text
 * under a view, depth first. row scrolls the list to a position and asserts that the row is really
 * drawn. opens compares a started intent with a card's redirect_data. The single test applies
 * these card by card.
 */
package app.home.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.xins.R;
import com.privinia.zzkit.holders.Holder12025;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The home tab's cards from the stand-in, each built by its view type through the holder atlas: every
 * card of the first page draws its title, and a tap on it opens the page its redirect_data names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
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

    /**
     * Depth first over the view tree, appending to and returning the same into list; views that
     * are neither TextViews nor groups add nothing.
     */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The list's row at the position as the screen draws it (scrolled to, shown, with a height). */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets 100 ms of looper time pass after the scroll, so the list can lay out and bind the
        // row before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is drawn", holder != null && holder.itemView.isShown() && holder.itemView.getHeight() > 0);
        return holder;
    }

    /** Whether the started page is the one the card's redirect_data names: its in-app page, else its link. */
    static boolean opens(Intent opened, JsonObject redirect) {
        // A missing scheme_url counts as empty, and then the intent's url extra must equal the
        // card's link. Otherwise the scheme must end with id= and the intent's id extra: a scheme
        // ending in id=30001 matches an intent whose id is "30001".
        String scheme = redirect.has("scheme_url") ? redirect.get("scheme_url").getAsString() : "";
        return scheme.isEmpty() ? redirect.get("link").getAsString().equals(opened.getStringExtra("url"))
                : scheme.endsWith("id=" + opened.getStringExtra("id"));
    }

    @Test
    public void everyCardOfThePageDrawsItsTitleAndOpensItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        // Waits for more than 12 items so that all twelve cards checked below are in the adapter.
        // This waitFor does not assert, so a slow load shows up as a later failure.
        HomeTabTest.waitFor(() -> list.getAdapter().getItemCount() > 12);
        HomeFeedAdapter adapter = (HomeFeedAdapter) list.getAdapter();
        JsonArray rows = server.store.file("home_feed.json").getAsJsonObject().getAsJsonObject("home").getAsJsonArray("list");
        for (int row = 0; row < 12; row++) {
            JsonObject card = rows.get(row).getAsJsonObject();
            int position = 0;
            while (!card.get("data_id").getAsString().equals(adapter.items.get(position).data_id)) position++;
            RecyclerView.ViewHolder holder = row(list, position);
            String title = card.getAsJsonObject("zz_content").get("article_title").getAsString();
            assertTrue(card.get("zz_type") + " draws " + title, HomeTabTest.texts(holder.itemView).contains(title));
            if (holder instanceof Holder12025) {
                // the author's picture is the one user_data.avatar names
                String avatar = card.getAsJsonObject("zz_content").getAsJsonObject("user_data").get("avatar").getAsString();
                // The tag Glide keeps on the avatar view must mention the avatar URL from
                // user_data.
                assertTrue(String.valueOf(((Holder12025) holder).avatarView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains(avatar));
            }

            holder.itemView.performClick();
            // getNextStartedActivity consumes the intent, so each tap is checked against its own
            // start.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNotNull(card.get("zz_type") + " opens a page", opened);
            assertTrue(card.get("zz_type") + " opens its page", opens(opened, card.getAsJsonObject("zz_content").getAsJsonObject("redirect_data")));
        }
    }
}
