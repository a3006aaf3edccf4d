/*
 * Robolectric tests of the post detail page, run against a local test server started anew for each
 * test, with a session it issued for user 9001 written into the account preferences. Each test
 * opens the page through open(), which builds the activity and polls with waitFor until the post
 * data and its bottom bar are loaded. The test then clicks views or calls the page's bridge
 * dispatch, and checks the page's views, the clipboard, the next started activity or what the
 * server stored. Setup must run in order: the server starts and api.base points at it before the
 * session is issued and saved; teardown clears the property, then stops the server.
 */
package app.detail.bask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.cache.RedirectHandler;
import com.privinia.zzkit.bean.RouterParams;
import app.comment.dialog.BaskDialog;
import com.privinia.client.android.community.R;
import com.privinia.client.android.community.content.BaskDetailActivity;
import server.StandInServer;

/**
 * The post (晒物) page opened with a post's id: its data and author from the stand-in, like and
 * favourite reaching the stand-in, the page's coupon and comment actions, and a report.
 */
@RunWith(RobolectricTestRunner.class)
public class BaskDetailTest {
    static StandInServer server;

    @Before
    public void signIn() throws Exception {
        // a fresh stand-in each test: likes and favourites stay set for the server's life
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        // Clears any account left by an earlier test before the new session is written, so
        // isLoggedIn depends only on the line below.
        UserAccount.clearUser();
        String sess = server.store.issueSession("9001");
        // commit writes synchronously, so the page opened right after already reads this session.
        UserAccount.getPrefs().edit().putString("sess", sess).putString("user_id", "9001").commit();
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so no later code reads this test's server address.
        System.clearProperty("api.base");
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds 25 ms apart (about 10 seconds), idling the main looper each round so
        // posted UI work and callbacks run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The final idle and assert fail the test when the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the page as a post card's app link does (extra "id") and waits for the post and its bar. */
    static BaskDetailFragment open(Intent intent) throws InterruptedException {
        BaskDetailActivity activity = Robolectric.buildActivity(BaskDetailActivity.class, intent).setup().get();
        BaskDetailFragment fragment = activity.detailFragment;
        // thumbUp is awaited too because tests click it straight after open returns.
        waitFor(() -> fragment.detailData != null && fragment.bottomBarFragment != null && fragment.bottomBarFragment.thumbUp != null);
        return fragment;
    }

    static BaskDetailFragment open(String id) throws InterruptedException {
        return open(new Intent().putExtra("id", id));
    }

    @Test
    public void aPostCardsLinkOpensThePostWithItsAuthorAndCounts() throws Exception {
        // the home feed's post card (105) links to the post in the app
        android.app.Activity feed = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.google.gson.JsonObject redirect = new com.google.gson.JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("link", "https://www.example/p/105/");
        redirect.addProperty("scheme_url", "xins://shequ/detail_shaiwu?id=40003");
        // The redirect's scheme_url carries the post id 40003; the handler starts the detail page
        // as the feed's next activity, checked below.
        RedirectHandler.withParams(new RouterParams("105", 14)).redirect(redirect, feed);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(BaskDetailActivity.class.getName(), opened.getComponent().getClassName());

        BaskDetailFragment fragment = open(opened);
        assertEquals("晒单：山泉矿泉水囤货", fragment.detailData.getTitle());
        assertEquals("好价猎手", fragment.userNameView.getText().toString());
        // These counts come from the server's data for the post: 5 likes, 2 favourites, no
        // comments.
        assertEquals("5", fragment.bottomBarFragment.thumbUp.getText());
        assertEquals("2", fragment.bottomBarFragment.favorite.getText());
        assertEquals("0", fragment.bottomBarFragment.commentButton.getText());

        // turned while open: the one post page comes back
        BaskDetailActivity turned = Robolectric.buildActivity(BaskDetailActivity.class, opened).setup().recreate().get();
        // After recreate the manager must hold exactly one BaskDetailFragment, so re-creation does
        // not add a second page.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof BaskDetailFragment).count());
        assertTrue(turned.detailFragment.isAdded());
    }

    @Test
    public void likeAndFavouriteReachTheStandIn() throws Exception {
        BaskDetailFragment fragment = open("40003");
        fragment.bottomBarFragment.thumbUp.performClick();
        // The rating key begins with the user id 9001 and ends with the post id; "1" appears once
        // the like reached the server, and the count goes 5 to 6.
        waitFor(() -> "1".equals(server.store.ratings.get("9001|like|80|40003")));
        assertEquals("6", fragment.bottomBarFragment.thumbUp.getText());

        fragment.bottomBarFragment.favorite.performClick();
        waitFor(() -> server.store.favorites.contains("9001|80|40003"));
        // Favouriting raises the count 2 to 3 and sets the fragment's favorite flag to 1.
        assertEquals("3", fragment.bottomBarFragment.favorite.getText());
        assertEquals(1, fragment.favorite);
    }

    @Test
    public void thePagesCouponActionShowsTheCodeToCopyOrHowToGetIt() throws Exception {
        BaskDetailFragment fragment = open("40003");
        // the page's button hands its data-coupon to the bridge (privinia.callNative -> dispatch)
        Map<String, Object> params = new HashMap<>();
        // coupon_info is a JSON string; pickup_type 2 shows the code in a dialog whose left button
        // copies it.
        params.put("coupon_info", "{\"pickup_type\":\"2\",\"code\":\"SHANQUAN30\"}");
        fragment.dispatch("pick_up_coupon", params, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.couponDialog.isShowing());
        assertEquals("券码：SHANQUAN30", fragment.couponDialog.titleView.getText().toString());
        fragment.couponDialog.findViewById(R.id.tv_left).performClick();
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHANQUAN30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // pickup_type 3: how to get it, as a tip
        params.put("coupon_info", "{\"pickup_type\":\"3\",\"desc\":\"到店出示晒单截图领取\"}");
        fragment.dispatch("pick_up_coupon", params, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.tipsDialog.isShowing());
        assertEquals("到店出示晒单截图领取", fragment.tipsDialog.contentView.getText().toString());
    }

    @Test
    public void networkChangesArePushedToThePage() throws Exception {
        BaskDetailFragment fragment = open("40003");
        // A connectivity broadcast must make the page evaluate a script calling
        // window.peformAction with the network_status action.
        fragment.getContext().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(fragment.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:window.peformAction(") && script.contains("\"action\":\"network_status\""));
    }

    @Test
    public void commentActionsOpenTheInputAndTheCommentList() throws Exception {
        BaskDetailFragment fragment = open("40003");
        Map<String, Object> params = new HashMap<>();
        params.put("article_hash_id", fragment.detailData.getArticle_hash_id());
        // lift_comments with the post's hash id opens the comment input as a child BaskDialog.
        fragment.dispatch("lift_comments", params, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaskDialog));

        fragment.bottomBarFragment.commentButton.performClick();
        // The comment button starts the comment list with the post id under
        // key_intent_data_article_id.
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.privinia.core.module_comment_library.CommentActivity", opened.getComponent().getClassName());
        assertEquals("40003", opened.getStringExtra("key_intent_data_article_id"));
    }

    @Test
    public void aReportWithItsDescriptionIsStored() throws Exception {
        BaskDetailFragment fragment = open("40003");
        fragment.moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.shareDialog.reportBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // pickReport chooses the description and reason in the report dialog; the server's stored
        // report holds user 9001, post 40003 and the description.
        app.detail.haojia.HaojiaDetailTest.pickReport("图片与描述不符", "内容不实");
        waitFor(() -> server.community.reports.contains("9001|40003|11|2|图片与描述不符"));
    }
}
