package app.community.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.comment.dialog.BaskDialog;
import org.robolectric.shadows.ShadowToast;
import app.cache.RedirectHandler;
import com.privinia.zzkit.bean.RouterParams;
import app.community.detail.util.ArticleDetailFragment;
import app.report.ShequReportDialogFragment;
import com.privinia.client.android.community.detail.ArticleDetailActivity;
import server.StandInServer;

/**
 * The article page opened with an article's id: header, author and comment bar from the stand-in,
 * its like reaching the stand-in, the table of contents sheet, the saved copy when offline (else
 * the failure page), and a report.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Per test, not static; the offline test stops it and starts a new one.
     */
    StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        // Clears any user left by an earlier test before writing the new session, so only user
        // 9001 is signed in.
        UserAccount.clearUser();
        String sess = server.store.issueSession("9001");
        UserAccount.getPrefs().edit().putString("sess", sess).putString("user_id", "9001").commit();
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Up to 400 rounds of idle plus 25 ms, about ten seconds. The final idle and assertion make a
     * timeout fail with an AssertionError instead of passing silently.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static ArticleDetailFragment start(String id) {
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Assumes the detail fragment is the first fragment the activity adds.
        return (ArticleDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static ArticleDetailFragment open(String id) throws InterruptedException {
        ArticleDetailFragment fragment = start(id);
        // Returning from start does not mean the article has loaded. This waits until args is set
        // and the comment bar's like button exists, so tests can touch them.
        waitFor(() -> fragment.args != null && fragment.commentBarFragment != null && fragment.commentBarFragment.thumbUp != null);
        return fragment;
    }

    @Test
    public void anArticleLinkOpensItWithItsAuthorAndBarAndItsLikeReachesTheStandIn() throws Exception {
        android.app.Activity feed = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.google.gson.JsonObject redirect = new com.google.gson.JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("link", "https://www.example/p/40001/");
        redirect.addProperty("scheme_url", "xins://shequ/detail_shequ?id=40001");
        RedirectHandler.withParams(new RouterParams("40001", 11)).redirect(redirect, feed);
        // Read without idling the looper, so the handler must start the activity synchronously.
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());

        ArticleDetailFragment fragment = open(opened.getStringExtra("id"));
        assertEquals("数码老张", fragment.tvNicknameT.getText().toString());
        assertEquals(View.VISIBLE, fragment.tvArticleIndex.getVisibility());
        assertEquals("40", fragment.commentBarFragment.thumbUp.getText());
        assertEquals("31", fragment.commentBarFragment.favorite.getText());

        fragment.commentBarFragment.thumbUp.performClick();
        waitFor(() -> "1".equals(server.store.ratings.get("9001|like|11|40001")));
        assertEquals("41", fragment.commentBarFragment.thumbUp.getText());
    }

    @Test
    public void theTableOfContentsListsSectionsAndProductsAndJumpsToASection() throws Exception {
        ArticleDetailFragment fragment = open("40001");
        fragment.tvArticleIndex.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.articleIndexDialog.recyclerView;
        // three sections, the products' title row and one product
        assertEquals(5, list.getAdapter().getItemCount());
        // Without a measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicking adapter position 1 makes the page run fixedNav with index 1 in the web view.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:fixedNav(1,'android')", shadowOf(fragment.detailWebView).getLastLoadedUrl());
    }

    @Test
    public void offlineTheSavedCopyShowsElseTheFailurePage() throws Exception {
        // Opening 40001 once while online leaves a saved copy that the offline start below can
        // show.
        open("40001").getActivity().finish();
        server.stop();
        // Points api.base at an address that answers no requests, so every load fails.
        System.setProperty("api.base", "http://127.0.0.1:1/");

        ArticleDetailFragment saved = start("40001");
        waitFor(() -> saved.args != null);
        assertEquals("数码老张", saved.tvNicknameT.getText().toString());

        ArticleDetailFragment unsaved = start("40002");
        // 40002 was never opened in this test, so there is no saved copy and the failure page must
        // show.
        waitFor(() -> unsaved.ryLoadfailedPage.getVisibility() == View.VISIBLE);
        // Gives the After method a running server to stop again.
        server = StandInServer.start(0);
    }

    @Test
    public void theCommentButtonOpensTheInputOnlyWhereCommentsAreOpen() throws Exception {
        ArticleDetailFragment open = open("40001");
        open.commentBarFragment.btnComment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment input appears as a BaskDialog in the parent fragment manager, not the
        // article fragment's own.
        assertTrue(open.getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaskDialog));

        ArticleDetailFragment closed = open("40002");
        closed.commentBarFragment.btnComment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Article 40002 has comments closed, so the button only shows this toast.
        assertEquals("作者已关闭评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportIsStored() throws Exception {
        ArticleDetailFragment fragment = open("40002");
        // The more button adds the report dialog to the fragment's child fragment manager.
        fragment.getView().findViewById(com.privinia.client.android.community.R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShequReportDialogFragment report = (ShequReportDialogFragment) fragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShequReportDialogFragment).findFirst().get();
        report.reportBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.detail.haojia.HaojiaDetailTest.pickReport(null, "抄袭");
        waitFor(() -> server.community.reports.contains("9001|40002|11|3|"));
    }
}
