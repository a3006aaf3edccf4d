/*
 * End-to-end tests of CommentActivity against a local HTTP server whose base URL is placed in the
 * "api.base" system property. Each test starts signed in as user 9001 with a session issued by
 * that server, opens the list by intent extras for an article and channel, and waits on replies by
 * polling while pumping the main looper. Assertions read the adapter's data, laid-out rows,
 * dialogs found by fragment tag, the last toast message, and the server's recorded calls and
 * comment store. Some tests, such as the reply-thread test, also seed that store directly.
 */
package com.privinia.core.module_comment_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.web.SaasHybridActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.comment.dialog.BaskDialog;
import app.comment.dialog.CommentMoreDialog;
import app.comment.dialog.ReportDialog;
import app.home.data.HomeTabTest;
import app.main.detail.coupon.HaojiaDetailActivity;
import app.main.detail.coupon.HaojiaDetailFragment;
import app.util.ToastUtils;
import app.webbridge.inject.JsInjectedBridge;
import comment.subcomment.CommentAdapter;
import server.StandInServer;

/**
 * The comment list of an article, opened from the deal page's comment count: sorted lists from the
 * stand-in, a long list paged by swipes and reloaded by pulls, a signed-in user's comment and reply
 * on an empty list, a like, a report, the empty comment refused, and a page's comments_more.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    /**
     * One instance serves every test in the class, so what it records in calls and comments is
     * shared state across those tests.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // Set once before any activity is built and cleared after the last test, so the property
        // does not reach other test classes in the same JVM.
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    @Before
    public void signIn() {
        UserAccount.clearUser();
        String sess = server.store.issueSession("9001");
        UserAccount.getPrefs().edit().putString("sess", sess).putString("user_id", "9001").commit();
    }

    /**
     * Polls up to 400 times, pumping the main looper and sleeping 25 ms between checks, which is
     * about 10 s in all. Replies arrive from the server while the test thread sleeps, and their
     * callbacks run when the looper is pumped. A final idle and assert make a timeout fail with
     * the condition still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns only once comments have reached the adapter, so an article with no comments would
     * make this wait time out. The empty-list test builds its activity directly for that reason.
     */
    static CommentActivity open(Intent intent) throws InterruptedException {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        waitFor(() -> !activity.adapter.comments.isEmpty());
        return activity;
    }

    static CommentActivity open(String articleId) throws InterruptedException {
        // Channel "3" matches what the deal page passes, as the first test checks.
        return open(new Intent().putExtra("key_intent_data_article_id", articleId).putExtra("key_intent_data_channel_id", "3"));
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 4000 size so that a view holder exists for
     * the position. Without a layout pass, findViewHolderForAdapterPosition has no holder to
     * return.
     */
    static RecyclerView.ViewHolder row(CommentActivity activity, int position) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 4000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Linear search by exact content that returns -1 when nothing matches. Passing "" finds the
     * first comment whose content is empty, which is how the hidden-comment test locates its row.
     */
    static int find(CommentActivity activity, String content) {
        for (int i = 0; i < activity.adapter.comments.size(); i++) {
            if (content.equals(activity.adapter.comments.get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Idles first so the dialog opened by the preceding click is committed and findable by tag.
     * The tag chooses which dialog is filled, "BaskDialog" or "ReplyCommentDialog", and both are
     * handled as BaskDialog.
     */
    static void send(CommentActivity activity, String tag, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        BaskDialog dialog = (BaskDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.inputView.setText(text);
        dialog.sendButton.performClick();
    }

    @Test
    public void theDealsCommentCountOpensItsCommentListHottestFirst() throws Exception {
        // The detail activity's first fragment is the deal fragment. The wait covers both the
        // article load and the creation of the bottom bar's comment button.
        HaojiaDetailFragment deal = (HaojiaDetailFragment) Robolectric.buildActivity(HaojiaDetailActivity.class,
                new Intent().putExtra("id", "30001")).setup().get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> deal.articleData != null && deal.bottomBarFragment.commentButton != null);
        deal.bottomBarFragment.commentButton.performClick();
        Intent opened = shadowOf(deal.getActivity()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("30001", opened.getStringExtra("key_intent_data_article_id"));
        assertEquals("3", opened.getStringExtra("key_intent_data_channel_id"));

        CommentActivity list = open(opened);
        assertEquals("4", list.commentNumView.getText().toString());
        assertEquals("刚下单，价格确实低。", list.adapter.comments.get(0).getContent());
        assertEquals("送了一个手机壳。", list.adapter.comments.get(1).getChild_list().get(0).getContent());

        ((android.widget.RadioButton) ((android.view.ViewGroup) ((android.view.ViewGroup) list.findViewById(R.id.comment_filter)).getChildAt(0)).getChildAt(2)).setChecked(true);
        // After the third radio button in the first row of the comment_filter group is checked,
        // waits for sortType "time" and a different comment at the top.
        waitFor(() -> "time".equals(list.sortType) && "别家同款贵三百，这里最低。".equals(list.adapter.comments.get(0).getContent()));
    }

    @Test
    public void aLongListPagesToItsEndOnSwipesAndEachPullReloadsIt() throws Exception {
        CommentActivity list = open("30005");
        // The first page holds 20 comments.
        assertEquals(20, list.adapter.getItemCount());
        // swiping on loads the next 20 after the last shown, then asks after the oldest: nothing more
        HomeTabTest.swipeUntil(list.recyclerView, -300, () -> HomeTabTest.texts(list.recyclerView).contains("第1条：暖和，值。")
                && "51001".equals(server.lastCall("/v1/user/comment/list").param("comment_id")));
        // 25 = the 20 of the first page plus 5 from the next page, after which the request for
        // comments after the oldest id adds nothing.
        assertEquals(25, list.adapter.getItemCount());
        // back at the top a pull reloads the first page, and so does a second pull
        for (int pull = 1; pull <= 2; pull++) {
            // Counts first-page requests, meaning those with an empty comment_id, before each
            // pull. Each pull must add one such request, bring the list back to 20 and let the
            // refresh layout return to RefreshState.None.
            long before = firstPages();
            HomeTabTest.swipeUntil(list.recyclerView, 600, () -> firstPages() > before && list.adapter.getItemCount() == 20
                    && list.refreshLayout.getState() == RefreshState.None);
        }
        // After two reloads the visible rows are the first page again, which includes the 25th
        // comment.
        assertTrue(HomeTabTest.texts(list.recyclerView).contains("第25条：暖和，值。"));
    }

    static long firstPages() {
        // Paging requests carry a comment_id, as the swipe above waits for, so an empty comment_id
        // marks a first-page load.
        return server.calls.stream().filter(call -> call.path.equals("/v1/user/comment/list") && call.param("comment_id").isEmpty()).count();
    }

    @Test
    public void aSignedInUserWritesOnAnEmptyListAndRepliesBothShownAfterAPull() throws Exception {
        // Built directly instead of through open(), because article 40003 starts with no comments
        // and open() would wait for a non-empty list.
        CommentActivity list = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("key_intent_data_article_id", "40003").putExtra("key_intent_data_channel_id", "11")).setup().get();
        // A count of "0" shows the empty first page has loaded before the input is tapped.
        waitFor(() -> "0".contentEquals(list.commentNumView.getText()));
        list.findViewById(R.id.cl_container_input).performClick();
        send(list, "BaskDialog", "矿泉水口感不错。");
        // Waits for the submit call to be recorded with status 200 before pulling, so the reload
        // can include the new comment.
        waitFor(() -> server.lastCall("/v1/user/comment/submit") != null && server.lastCall("/v1/user/comment/submit").status == 200);
        HomeTabTest.swipeUntil(list.recyclerView, 600, () -> HomeTabTest.texts(list.recyclerView).contains("矿泉水口感不错。"));

        ((CommentAdapter.CommentViewHolder) row(list, 0)).replyView.performClick();
        // Tapping reply on row 0 opens the dialog tagged "ReplyCommentDialog". The reply is stored
        // as a second comment on the article and shows up as the first child of comment 0.
        send(list, "ReplyCommentDialog", "在哪买的？");
        waitFor(() -> server.comments.of("40003").size() == 2);
        HomeTabTest.swipeUntil(list.recyclerView, 600, () -> HomeTabTest.texts(list.recyclerView).contains("在哪买的？"));
        assertEquals("在哪买的？", list.adapter.comments.get(0).getChild_list().get(0).getContent());
        // 2 counts the top-level comment and its reply together.
        assertEquals("2", list.commentNumView.getText().toString());
    }

    @Test
    public void theEmptyCommentIsRefused() throws Exception {
        CommentActivity list = open("30004");
        // Records the server's call count so the test can show that no request was sent for empty
        // text.
        int calls = server.calls.size();
        list.findViewById(R.id.cl_container_input).performClick();
        send(list, "BaskDialog", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(R.string.null_comment_edit_toast), ToastUtils.lastMessage);
        // Article 30004 keeps its single stored comment.
        assertEquals(1, server.comments.of("30004").size());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aLikeCountsOnceAndAReportIsAccepted() throws Exception {
        CommentActivity list = open("30001");
        CommentAdapter.CommentViewHolder first = (CommentAdapter.CommentViewHolder) row(list, 0);
        // The first tap stores a like on the server as "user|comment", here user 9001 on comment
        // 50001.
        first.approveIcon.performClick();
        waitFor(() -> server.comments.likes.contains("9001|50001"));
        assertEquals("6", ((CommentAdapter.CommentViewHolder) row(list, 0)).approveNumText.getText().toString());
        ((CommentAdapter.CommentViewHolder) row(list, 0)).approveIcon.performClick();
        // A second tap does not change the count: up_num stays at 6.
        assertEquals(6, list.adapter.comments.get(0).getUp_num());

        ((CommentAdapter.CommentViewHolder) row(list, 1)).moreIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more dialog is tagged "comment" and the report dialog "report", and each needs an
        // idle after its click before it is committed.
        CommentMoreDialog more = (CommentMoreDialog) list.getSupportFragmentManager().findFragmentByTag("comment");
        more.reportView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportDialog report = (ReportDialog) list.getSupportFragmentManager().findFragmentByTag("report");
        // Five reasons are listed. The one at position 2 is recorded on the server as reason 3 in
        // "user|comment|reason".
        assertEquals(5, report.recyclerView.getAdapter().getItemCount());
        report.recyclerView.measure(0, 0);
        report.recyclerView.layout(0, 0, 1080, 1920);
        TextView reason = report.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text);
        assertEquals("人身攻击", reason.getText().toString());
        reason.performClick();
        waitFor(() -> server.comments.reports.contains("9001|50002|3"));
        waitFor(() -> list.getString(R.string.comment_report_done).equals(ToastUtils.lastMessage));
    }

    @Test
    public void hiddenCommentsShowAfterALogin() throws Exception {
        // Signs out fully, including the session signIn stored, so the list loads as a guest.
        UserAccount.clearUser();
        UserAccount.getPrefs().edit().remove("sess").commit();
        CommentActivity list = open("30001");
        // As a guest, one comment comes back with empty content and the hidden flag set, and its
        // id is kept in hiddenCommentIds.
        int hidden = find(list, "");
        assertTrue(list.adapter.comments.get(hidden).isHiddenContent());
        assertEquals(1, list.hiddenCommentIds.size());

        // Restores the session, then posts LOGIN_SUCCESS on the default EventBus. The list must
        // then fill the real content into the same position.
        signIn();
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.common.saas.login.event.LoginEvent(app.common.saas.login.event.LoginEvent.LOGIN_SUCCESS));
        waitFor(() -> "别家同款贵三百，这里最低。".equals(list.adapter.comments.get(hidden).getContent()));
        assertFalse(list.adapter.comments.get(hidden).isHiddenContent());
    }

    @Test
    public void aPagesCommentsMoreOpensTheListAtThatComment() throws Exception {
        SaasHybridActivity page = Robolectric.buildActivity(SaasHybridActivity.class,
                new Intent().putExtra("url", "https://m.deals.example/p/30001")).setup().get();
        // The hybrid page exposes its bridge to JavaScript under the name "privinia". callNative
        // is given the JSON a page script would send for comments_more.
        JsInjectedBridge<?> bridge = (JsInjectedBridge<?>) shadowOf(page.webView).getJavascriptInterface("privinia");
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"comments_more\",\"map\":{\"article_id\":\"30001\",\"channel_id\":\"3\",\"comment_id\":\"50002\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("50002", opened.getStringExtra("key_intent_data_anchor_id"));

        CommentActivity list = open(opened);
        // The anchor arrives as extra "50002" but anchorId reads "" once the list has loaded.
        assertEquals("", list.anchorId);
    }

    @Test
    public void theInputKeepsAtMost2000CharactersAndASignedOutWriterLogsInFirst() throws Exception {
        UserAccount.clearUser();
        UserAccount.getPrefs().edit().remove("sess").commit();
        CommentActivity list = open("30001");
        list.findViewById(R.id.cl_container_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaskDialog dialog = (BaskDialog) list.getSupportFragmentManager().findFragmentByTag("BaskDialog");
        // A new char array is all '\0', and replace turns it into 1990 'a' characters.
        dialog.inputView.setText(new String(new char[1990]).replace('\0', 'a'));
        dialog.inputView.setSelection(1990);
        dialog.inputView.getText().insert(1990, "0123456789abcdef");
        // Inserting 16 more characters at the end would make 2006, but the input keeps only 2000.
        assertEquals(2000, dialog.inputView.getComment().length());

        // Sending while signed out starts LoginActivity and submits nothing, so article 30001
        // still has its 4 comments.
        dialog.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.privinia.saas.login.zlogin.LoginActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, server.comments.of("30001").size());
    }

    /**
     * Adds a comment for article 30003 by user 9002 straight into the server's store, where parent
     * "0" is used for the top-level comment. The last digit of the time is the id's last digit, so
     * ids ending 0 to 4 get increasing times.
     */
    static void storeComment(String id, String parent, String content) {
        com.google.gson.JsonObject comment = new com.google.gson.JsonObject();
        comment.addProperty("comment_id", id);
        comment.addProperty("article_id", "30003");
        comment.addProperty("channel_id", "3");
        comment.addProperty("user_id", "9002");
        comment.addProperty("parent_id", parent);
        comment.addProperty("content", content);
        comment.addProperty("date", "2026-12-13 08:0" + id.charAt(id.length() - 1));
        comment.addProperty("like_count", 0);
        server.comments.of("30003").add(comment);
    }

    /**
     * Lays out the nested reply list before looking up the row, since holders exist only after
     * layout, then taps the whole row view.
     */
    static void tapReplyRow(RecyclerView replies, int position) {
        replies.measure(0, 0);
        replies.layout(0, 0, 1000, 2000);
        replies.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void longReplyThreadsFoldExpandLoadTheRestAndFoldAgain() throws Exception {
        // Builds a chain: 70001 replies to 70000, and each later reply answers the one before it,
        // giving four replies under one top-level comment.
        storeComment("70000", "0", "值不值？");
        for (int i = 1; i <= 4; i++) {
            storeComment("7000" + i, i == 1 ? "70000" : "7000" + (i - 1), "回复" + i);
        }
        CommentActivity list = open("30003");
        RecyclerView replies = ((CommentAdapter.CommentViewHolder) row(list, 0)).subCommentList;
        comment.subcomment.SubCommentAdapter sub = (comment.subcomment.SubCommentAdapter) replies.getAdapter();
        // Folded, the thread shows three rows, the last of them at comment level 3.
        assertEquals(3, sub.getItemCount());
        assertEquals(3, sub.subComments.get(2).getComment_level());

        // Tapping the third row adds one row without loading anything. Tapping that fourth row
        // loads the remaining reply, which gives four comments and five rows.
        tapReplyRow(replies, 2);
        assertEquals(4, sub.getItemCount());
        tapReplyRow(replies, 3);
        waitFor(() -> sub.subComments.size() == 4);
        assertEquals("回复4", sub.subComments.get(3).getContent());
        assertEquals(5, sub.getItemCount());

        // Tapping the last row folds the thread back to three rows once 300 ms of main-looper time
        // have passed.
        tapReplyRow(replies, 4);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(3, sub.getItemCount());
    }
}
