package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.android.editor.bean.db.BaskDraftsDatabase;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.android.editor.pub.MyPubActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.saas.login.zlogin.LoginActivity;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.account.UserAccount;
import app.album.video.AlbumPhotoFragment;
import app.album.video.BaskPublishFragment;
import app.bask.router.BaskServiceRouter;
import app.bask.ui.LoadMoreListener;
import app.bask.ui.MyBaskFragment;
import app.login.PasswordLoginTest;
import app.util.ToastUtils;
import server.ApiCall;
import server.StandInServer;

/**
 * Publishing a post (晒物) from the main screen's publish button: signed out, the login screen signs the
 * user in, the stand-in opens a draft, the album's picks go through the media editor to the editor;
 * the draft kept and reopened, a failed publish, the post published and shown under my posts; a video
 * post with its cover; a draft deleted there; and the editor's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    StandInServer server;
    MainActivity main;

    @Before
    public void startApp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        UserAccount.clearUser();
        BaskAlbumTest.mediaStore();
        BaskMediaEditTest.phoneHasGl();
        // the drafts database outlives a test's app in this JVM
        BaskDraftsDatabase.getInstance().clearAllTables();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static Intent nextStarted(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static BaskServiceRouter service() {
        return (BaskServiceRouter) ARouter.getInstance().build("/editor/bask_service").navigation();
    }

    /** The main screen's publish button; signed out, the login screen comes first (account and password). */
    void pressPublish() throws Exception {
        View button = main.findViewById(com.privinia.client.xins.R.id.iv_pub);
        waitFor(button::isShown);
        button.performClick();
        if (!UserAccount.isLoggedIn()) {
            LoginActivity login = follow(main, LoginActivity.class);
            login.binding.cbAgreeAgreement.performClick();
            login.binding.tvLoginPassword.performClick();
            LoginByAccountActivity account = follow(login, LoginByAccountActivity.class);
            PasswordLoginTest.submit(account, "13800000001", "hunter2026");
            waitFor(account::isFinishing);
            returnResult(login, account);
            returnResult(main, login);
        }
    }

    /** Publish, sign-in, the draft the stand-in opens: the album's picks (by place in the grid) are copied and come up in the media editor. */
    BaskMediaEditActivity pick(int... positions) throws Exception {
        pressPublish();
        ActivityController<BaskAlbumActivity> album = Robolectric.buildActivity(BaskAlbumActivity.class, nextStarted(main));
        AlbumPhotoFragment grid = BaskAlbumTest.openAlbum(album);
        for (int position : positions) {
            BaskAlbumTest.tapBadge(grid, position);
        }
        grid.confirmView.performClick();
        return Robolectric.buildActivity(BaskMediaEditActivity.class, nextStarted(album.get())).setup().get();
    }

    /** The media editor's next step: the editor opens with what it hands on. */
    static BaskPublishFragment goOn(BaskMediaEditActivity media) throws Exception {
        media.findViewById(R.id.tv_next).performClick();
        return open(nextStarted(media));
    }

    /** An editor with one photo (c.jpg), as most tests need. */
    BaskPublishFragment openEditor() throws Exception {
        return goOn(pick(4));
    }

    static BaskPublishFragment open(Intent intent) {
        BaskPublishActivity activity = Robolectric.buildActivity(BaskPublishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.fragment;
    }

    /** Follows the screen opened for a result, so that the user can act there. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    static void returnResult(Activity from, Activity screen) {
        ShadowActivity opener = shadowOf(from);
        opener.receiveResult(opener.getNextStartedActivityForResult().intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickFirstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
    }

    /** Writes the post: a topic and a product picked on their screens, a title and a text. */
    void writePost(BaskPublishFragment fragment) throws Exception {
        fragment.getView().findViewById(R.id.layout_topic).performClick();
        BaskPublishTopicActivity topics = follow(fragment.getActivity(), BaskPublishTopicActivity.class);
        waitFor(() -> !topics.topicAdapter.dataList.isEmpty());
        clickFirstRow(topics.topicList);
        returnResult(fragment.getActivity(), topics);

        fragment.getView().findViewById(R.id.layout_goods).performClick();
        BaskAddGoodsActivity goods = follow(fragment.getActivity(), BaskAddGoodsActivity.class);
        goods.searchEditText.setText("耳机");
        goods.findViewById(R.id.iv_search).performClick();
        waitFor(() -> goods.adapter.rows != null && !goods.adapter.rows.isEmpty());
        clickFirstRow(goods.recyclerView);
        returnResult(fragment.getActivity(), goods);

        fragment.titleEdit.setText("降噪耳机一周体验");
        fragment.editorFragment.contentEdit.setText("通勤路上终于安静了。");
    }

    /** My posts (我的发布) as the user centre opens them, once the stand-in's list is there. */
    MyBaskFragment myPosts() throws Exception {
        ARouter.getInstance().build("/editor/my_pub").navigation(main);
        MyPubActivity myPub = Robolectric.buildActivity(MyPubActivity.class, nextStarted(main)).setup().get();
        MyBaskFragment list = (MyBaskFragment) myPub.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.adapter.items.size() == 1);
        return list;
    }

    /** A photo cropped in the media editor and one as picked: drafted, reopened, a failed publish keeps the draft, then both go up and the post is under my posts. */
    @Test
    public void aPostIsDraftedReopenedAndPublishedToMyPosts() throws Exception {
        BaskMediaEditActivity media = pick(4, 1);
        media.findViewById(R.id.action_resize).performClick();
        BaskMediaResizeActivity crop = follow(media, BaskMediaResizeActivity.class);
        crop.findViewById(R.id.tv_next).performClick();
        returnResult(media, crop);
        BaskPublishFragment fragment = goOn(media);
        writePost(fragment);
        assertEquals("#我的数码好物", fragment.topicText.getText().toString());
        assertEquals("声悦 Q3 主动降噪耳机", fragment.goodsText.getText().toString());
        assertEquals("12", fragment.inputHintText.getText().toString());

        fragment.getView().findViewById(R.id.tv_save).performClick();
        assertTrue(fragment.getActivity().isFinishing());
        String hash = BaskDraftsUtil.getDrafts().get(0).getArticle_hash_id();

        // the draft card opens it again (Holder12019 -> BaskServiceRouter.openPage)
        service().openPage(main, hash);
        BaskPublishFragment reopened = open(nextStarted(main));
        assertEquals("降噪耳机一周体验", reopened.titleEdit.getText().toString());
        assertEquals("通勤路上终于安静了。", reopened.editorFragment.getPlainText());
        assertEquals("#我的数码好物", reopened.topicText.getText().toString());
        assertEquals(2, reopened.photos.size());

        // the server is down for the first try: the draft stays under drafts
        StandInServer.Route upload = server.routes.get("/v1/cms/shequ/upload_shaiwu_pic");
        server.route("/v1/cms/shequ/upload_shaiwu_pic", call -> call.httpError(500, "down"));
        reopened.getView().findViewById(R.id.tv_publish).performClick();
        waitFor(() -> !reopened.publishing);
        assertEquals("网络异常，请稍后重试", ToastUtils.lastMessage);
        assertEquals("降噪耳机一周体验", BaskDraftsUtil.getDrafts().get(0).getTitle());

        server.route("/v1/cms/shequ/upload_shaiwu_pic", upload);
        reopened.getView().findViewById(R.id.tv_publish).performClick();
        waitFor(() -> reopened.getActivity().isFinishing());
        assertEquals("发布成功，审核通过后展示", ToastUtils.lastMessage);
        assertTrue(BaskDraftsUtil.getDrafts().isEmpty());
        assertEquals("[\"https://img.example/shaiwu/" + hash + "/1.jpg\",\"https://img.example/shaiwu/" + hash + "/2.jpg\"]",
                server.lastCall("/v1/cms/shequ/publish_shaiwu").param("images"));

        MyBaskFragment list = myPosts();
        assertEquals("降噪耳机一周体验", list.adapter.items.get(0).getArticle_title());
        assertEquals("审核中", list.adapter.items.get(0).getStatus_text());

        // a next page that fails is asked for again on the next load-more
        StandInServer.Route posts = server.routes.get("/v1/cms/shequ/tougao_list");
        server.route("/v1/cms/shequ/tougao_list", call -> call.httpError(500, "down"));
        loadMore(list);
        waitFor(() -> "网络异常，请稍后重试".equals(ToastUtils.lastMessage));
        assertEquals("2", server.lastCall("/v1/cms/shequ/tougao_list").param("page"));
        ApiCall failed = server.lastCall("/v1/cms/shequ/tougao_list");
        server.route("/v1/cms/shequ/tougao_list", posts);
        loadMore(list);
        waitFor(() -> server.lastCall("/v1/cms/shequ/tougao_list") != failed);
        assertEquals("2", server.lastCall("/v1/cms/shequ/tougao_list").param("page"));

        // deleting the published post goes to the stand-in (del_tougao_shaiwu) and the list reloads
        clickDelete(list);
        waitFor(() -> list.errorPage.getVisibility() == View.VISIBLE);
        assertTrue(server.lastCall("/v1/cms/shequ/del_tougao_shaiwu").reply.contains("\"error_code\":0"));
    }

    /** The list's load-more as a footer starts it: this list's layout has no footer to drag. */
    static void loadMore(MyBaskFragment list) {
        new LoadMoreListener(list).onLoadMore(list.refreshLayout);
    }

    static void clickDelete(MyBaskFragment list) {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        list.recyclerView.getChildAt(0).findViewById(com.privinia.zzkit.base.R.id.v_delete).performClick();
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDraftIsDeletedUnderMyPosts() throws Exception {
        BaskPublishFragment fragment = openEditor();
        fragment.titleEdit.setText("想晒的耳机");
        fragment.getView().findViewById(R.id.tv_save).performClick();
        assertEquals(1, BaskDraftsUtil.getDrafts().size());

        // turned while open: the one list comes back
        MyPubActivity myPub = Robolectric.buildActivity(MyPubActivity.class, new Intent().putExtra("filter", "draft")).setup().recreate().get();
        assertEquals(1, myPub.getSupportFragmentManager().getFragments().size());
        MyBaskFragment list = (MyBaskFragment) myPub.getSupportFragmentManager().findFragmentById(R.id.container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("想晒的耳机", list.adapter.items.get(0).getArticle_title());
        assertTrue(myPub.loadingDialog == null || !myPub.loadingDialog.isShowing());
        clickDelete(list);
        assertTrue(BaskDraftsUtil.getDrafts().isEmpty());
        assertTrue(list.adapter.items.isEmpty() || list.errorPage.getVisibility() == View.VISIBLE);
    }

    static void clickButton(Dialog dialog, String label) {
        assertNotNull(dialog);
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
    }

    static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A title over 20 characters or no text keeps the post from going out; nothing reaches the stand-in. */
    @Test
    public void titleLimitAndEmptyTextStopPublishing() throws Exception {
        BaskPublishFragment fragment = openEditor();
        fragment.titleEdit.setText("这是一个超过二十个字的标题用来看看发布页会不会拦住它");
        assertEquals("-6", fragment.inputHintText.getText().toString());
        fragment.editorFragment.contentEdit.setText("正文");
        fragment.getView().findViewById(R.id.tv_publish).performClick();
        assertEquals("标题最多20个字", ToastUtils.lastMessage);

        fragment.titleEdit.setText("短标题");
        fragment.editorFragment.contentEdit.setText("");
        fragment.getView().findViewById(R.id.tv_publish).performClick();
        assertEquals("请填写正文", ToastUtils.lastMessage);
        assertEquals(null, server.lastCall("/v1/cms/shequ/upload_shaiwu_pic"));
    }

    /** The formatting bar's B bolds the selected words. */
    @Test
    public void theBoldButtonBoldsTheSelection() throws Exception {
        BaskPublishFragment fragment = openEditor();
        fragment.getView().findViewById(R.id.tb_toolbar).performClick();
        EditText content = fragment.editorFragment.contentEdit;
        content.setText("通勤路上终于安静了。");
        content.setSelection(0, 4);
        View bold = fragment.getView().findViewById(R.id.rtb_b);
        bold.setPressed(true);
        bold.performClick();
        StyleSpan[] spans = content.getText().getSpans(0, 4, StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
    }

    /** A video post with a cover chosen in the media editor: the video and the cover go up, and the post shows that cover under my posts. */
    @Test
    public void aVideoPostGoesUpWithItsChosenCover() throws Exception {
        // the picked video has no size in its metadata: reading its cover must not end the app
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread instanceof app.bask.editor.VideoCoverThread) crashes.add(e);
        });
        BaskMediaEditActivity media;
        try {
            media = pick(3);
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
        media.findViewById(R.id.action_select_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectCoverActivity cover = follow(media, SelectCoverActivity.class);
        cover.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        returnResult(media, cover);
        BaskPublishFragment fragment = goOn(media);
        fragment.titleEdit.setText("开箱视频");
        fragment.editorFragment.contentEdit.setText("三十秒看完。");
        fragment.getView().findViewById(R.id.tv_publish).performClick();
        waitFor(() -> fragment.getActivity().isFinishing());
        assertTrue(server.lastCall("/v1/cms/shequ/upload_shaiwu_video").reply.contains("\"video_id\":\"v1\""));
        ApiCall publish = server.lastCall("/v1/cms/shequ/publish_shaiwu");
        assertEquals("v1", publish.param("video_id"));
        assertEquals("https://img.example/shaiwu/" + publish.param("article_hash_id") + "/1.jpg", publish.param("video_cover"));
        assertEquals(publish.param("video_cover"), myPosts().adapter.items.get(0).getArticle_pic());
    }

    /** An edit left by an abnormal exit is offered first on the next publish; 编辑 opens it again. */
    @Test
    public void anEditLeftByAnAbnormalExitIsOfferedBack() throws Exception {
        BaskPublishFragment fragment = openEditor();
        fragment.titleEdit.setText("没来得及保存");
        // the app dies here: no save, no discard

        pressPublish();
        clickButton(ShadowDialog.getLatestDialog(), "编辑");
        BaskPublishFragment restored = open(nextStarted(main));
        assertEquals("没来得及保存", restored.titleEdit.getText().toString());
    }
}
