/*
 * Checks the native side of the user centre's Flutter pages by dispatching MethodCalls on the
 * flutter_support channel of FlutterBoost's engine, with no Dart running. A test first builds the
 * hosting activity so that its channel handling is in place. call then sends one method and
 * collects every reply in an Answer. Replies to request and submit methods come back after a
 * server round trip, so call polls for them. Other methods reply nothing and only need one pass of
 * the main looper. Assertions then read the reply maps, the server's recorded data, the last toast
 * or the fragments the activity added.
 */
package com.privinia.client.android.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.privinia.client.android.module_user.ui.FeedbackActivity;
import com.privinia.client.android.module_user.ui.MyCommentListActivity;
import com.privinia.client.android.module_user.ui.MyFavoritesActivity;
import com.privinia.client.android.module_user.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter pages of the user centre. No Dart runs here: the test makes the page's channel calls
 * (as the page would) and reads what the native side answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPagesTest extends UserCentreTestSupport {

    /** What the native side answered to one call. */
    static class Answer implements MethodChannel.Result {
        /**
         * Replies are kept in arrival order, and the tests read only index 0. Errors and
         * notImplemented are stored as strings rather than thrown.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            values.add("error: " + errorMessage);
        }

        @Override
        public void notImplemented() {
            values.add("not implemented");
        }
    }

    /** Makes the page's call; waits for the answer, or (calls that answer nothing) for the main looper to handle it. */
    static Answer call(String method, Object arguments) throws InterruptedException {
        Answer answer = new Answer();
        FlutterBoost.instance().getEngine().getDartExecutor().dispatch("flutter_support", new MethodCall(method, arguments), answer);
        // The method prefix decides how to wait. A request or submit call that never answers fails
        // inside waitFor after its 400 rounds of 25 ms, about ten seconds. Any other call returns
        // after one idle, even if its effect is still pending.
        if (method.startsWith("request") || method.startsWith("submit")) {
            waitFor(() -> !answer.values.isEmpty());
        } else {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void feedbackFromSettingsReachesTheServer() throws Exception {
        signIn("9002");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.menu_feedback).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The intent captured from the Settings click is passed into the built FeedbackActivity,
        // so the page gets exactly the extras that click produced.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        FlutterBoostFragment fragment = (FlutterBoostFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("flutter://user_center/feedback", fragment.getUrl());

        Map<String, String> form = new HashMap<>();
        form.put("content", "希望增加降价提醒");
        form.put("contact", "13800000002");
        Answer answer = call("submitFeedback", form);
        // The error code is compared with the Double 0.0; assertEquals on objects would not match
        // a Double against an Integer 0.
        assertEquals(0.0, ((Map<?, ?>) answer.values.get(0)).get("error_code"));
        // suggestions holds the submitted JSON objects, so fields are read with getAsString;
        // user_id shows the form was sent under the signed-in user.
        assertEquals("9002", server.userCentre.suggestions.get(0).get("user_id").getAsString());
        assertEquals("希望增加降价提醒", server.userCentre.suggestions.get(0).get("content").getAsString());
    }

    @Test
    public void favoritesAnswerTheUsersFavourites() throws Exception {
        signIn("9001");
        // The activity is built but not kept; the call below relies on it having been created and
        // set up.
        Robolectric.buildActivity(MyFavoritesActivity.class).setup();
        Map<String, String> page = new HashMap<>();
        page.put("page", "1");
        Map<?, ?> reply = (Map<?, ?>) call("requestMyFavorites", page).values.get(0);
        List<?> rows = (List<?>) ((Map<?, ?>) reply.get("data")).get("rows");
        assertEquals(2, rows.size());
        // article_id is compared with a String, so the reply carries ids as strings.
        assertEquals("30003", ((Map<?, ?>) rows.get(0)).get("article_id"));

        // a call the page doesn't handle itself goes to the shared handling
        call("toast", "已加载");
        assertEquals("已加载", app.util.ToastUtils.lastMessage);
    }

    @Test
    public void myCommentsAnswerTheCommentsAndOpenTheReplyBox() throws Exception {
        signIn("9001");
        MyCommentListActivity activity = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
        Map<?, ?> reply = (Map<?, ?>) call("requestMyComments", new HashMap<String, String>()).values.get(0);
        List<?> rows = (List<?>) ((Map<?, ?>) reply.get("data")).get("rows");
        assertEquals(2, rows.size());
        assertEquals("刚下单，价格确实低。", ((Map<?, ?>) rows.get(0)).get("content"));

        Map<String, String> box = new HashMap<>();
        box.put("channel_id", "3");
        box.put("article_id", "30001");
        box.put("article_title", "华光 P50 手机");
        box.put("parent_id", "50003");
        box.put("reply_name", "数码老张");
        call("showCommentBox", box);
        // Waits until the newest fragment on the activity is a ReplyCommentDialog. Only the last
        // fragment is tested, so fragments added earlier don't satisfy the check.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1) instanceof app.comment.dialog.ReplyCommentDialog);
    }
}
