package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsDatabase;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.android.editor.pub.MyPubActivity;
import com.privinia.zzkit.bean.PhotoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.UserAccount;
import app.album.video.BaskPublishFragment;
import app.bask.router.BaskServiceRouter;
import app.bask.ui.MyBaskFragment;
import app.util.JsonUtils;
import app.util.ToastUtils;
import server.StandInServer;

/**
 * Publishing a post (晒物) from the publish button, as a signed-in user with a bound phone: the draft
 * the stand-in opens, the editor with a topic and a product, the draft kept and reopened, the post
 * published and shown under my posts; a draft deleted there; and the editor's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    StandInServer server;
    FragmentActivity host;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        UserAccount.clearUser();
        String sess = server.store.issueSession("9101");
        UserAccount.getPrefs().edit().putString("sess", sess).putString("user_id", "9101")
                .putString("account", "{\"user_id\":\"9101\",\"is_bind_mobile\":\"true\"}").commit();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the drafts database outlives a test's app in this JVM
        BaskDraftsDatabase.getInstance().clearAllTables();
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

    /** The publish button (as the tabs call it): the stand-in opens a draft and the album comes up; the photos picked there reach the editor. */
    BaskPublishFragment openEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo_made_for_test.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return openEditor(new PhotoInfo(photo.getPath()));
    }

    BaskPublishFragment openEditor(PhotoInfo media) throws Exception {
        service().openPageWithParam(host);
        Intent album = nextStarted(host);
        assertEquals(BaskAlbumActivity.class.getName(), album.getComponent().getClassName());
        // what the media editor hands on after the album (BaskMediaEditActivity's next step)
        String photos = JsonUtils.toJson(Collections.singletonList(media));
        BaskPublishActivity.start(host, photos, album.getStringExtra("huati_id"), album.getStringExtra("bask_response"));
        return open(nextStarted(host));
    }

    static BaskPublishFragment open(Intent intent) {
        BaskPublishActivity activity = Robolectric.buildActivity(BaskPublishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.fragment;
    }

    /** Follows the screen the fragment opened for a result, lets the user act there, and hands its result back. */
    static <T extends Activity> T follow(BaskPublishFragment fragment, Class<T> screen) {
        ShadowActivity editor = shadowOf(fragment.getActivity());
        ShadowActivity.IntentForResult started = editor.peekNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    static void returnResult(BaskPublishFragment fragment, Activity screen) {
        ShadowActivity editor = shadowOf(fragment.getActivity());
        ShadowActivity.IntentForResult started = editor.getNextStartedActivityForResult();
        editor.receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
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
        BaskPublishTopicActivity topics = follow(fragment, BaskPublishTopicActivity.class);
        waitFor(() -> !topics.topicAdapter.dataList.isEmpty());
        clickFirstRow(topics.topicList);
        returnResult(fragment, topics);

        fragment.getView().findViewById(R.id.layout_goods).performClick();
        BaskAddGoodsActivity goods = follow(fragment, BaskAddGoodsActivity.class);
        goods.searchEditText.setText("耳机");
        goods.findViewById(R.id.iv_search).performClick();
        waitFor(() -> goods.adapter.rows != null && !goods.adapter.rows.isEmpty());
        clickFirstRow(goods.recyclerView);
        returnResult(fragment, goods);

        fragment.titleEdit.setText("降噪耳机一周体验");
        fragment.editorFragment.contentEdit.setText("通勤路上终于安静了。");
    }

    @Test
    public void aPostIsDraftedReopenedAndPublishedToMyPosts() throws Exception {
        BaskPublishFragment fragment = openEditor();
        writePost(fragment);
        assertEquals("#我的数码好物", fragment.topicText.getText().toString());
        assertEquals("声悦 Q3 主动降噪耳机", fragment.goodsText.getText().toString());
        assertEquals("12", fragment.inputHintText.getText().toString());

        fragment.getView().findViewById(R.id.tv_save).performClick();
        assertTrue(fragment.getActivity().isFinishing());
        List<BaskDraftBean> drafts = BaskDraftsUtil.getDrafts();
        assertEquals(1, drafts.size());

        // the draft card opens it again (Holder12019 -> BaskServiceRouter.openPage)
        service().openPage(host, drafts.get(0).getArticle_hash_id());
        BaskPublishFragment reopened = open(nextStarted(host));
        assertEquals("降噪耳机一周体验", reopened.titleEdit.getText().toString());
        assertEquals("通勤路上终于安静了。", reopened.editorFragment.getPlainText());
        assertEquals("#我的数码好物", reopened.topicText.getText().toString());
        assertEquals(1, reopened.photos.size());

        reopened.getView().findViewById(R.id.tv_publish).performClick();
        waitFor(() -> reopened.getActivity().isFinishing());
        assertEquals("发布成功，审核通过后展示", ToastUtils.lastMessage);
        assertTrue(BaskDraftsUtil.getDrafts().isEmpty());

        ARouter.getInstance().build("/editor/my_pub").navigation(host);
        MyPubActivity myPub = Robolectric.buildActivity(MyPubActivity.class, nextStarted(host)).setup().get();
        MyBaskFragment list = (MyBaskFragment) myPub.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.adapter.items.size() == 1);
        assertEquals("降噪耳机一周体验", list.adapter.items.get(0).getArticle_title());
        assertEquals("审核中", list.adapter.items.get(0).getStatus_text());

        // deleting the published post goes to the stand-in (del_tougao_shaiwu) and the list reloads
        clickDelete(list);
        waitFor(() -> list.errorPage.getVisibility() == View.VISIBLE);
        assertTrue(server.lastCall("/v1/cms/shequ/del_tougao_shaiwu").reply.contains("\"error_code\":0"));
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

        MyPubActivity myPub = Robolectric.buildActivity(MyPubActivity.class, new Intent().putExtra("filter", "draft")).setup().get();
        MyBaskFragment list = (MyBaskFragment) myPub.getSupportFragmentManager().findFragmentById(R.id.container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("想晒的耳机", list.adapter.items.get(0).getArticle_title());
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

    /** A video post: the video goes up first and its id is what the post is published with. */
    @Test
    public void aVideoIsUploadedBeforeThePostGoesOut() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video_made_for_test.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        PhotoInfo media = new PhotoInfo(video.getPath());
        media.setVideo(true);
        media.setDuration(5000);
        BaskPublishFragment fragment = openEditor(media);
        fragment.titleEdit.setText("开箱视频");
        fragment.editorFragment.contentEdit.setText("三十秒看完。");
        fragment.getView().findViewById(R.id.tv_publish).performClick();
        waitFor(() -> fragment.getActivity().isFinishing());
        assertTrue(server.lastCall("/v1/cms/shequ/upload_shaiwu_video").reply.contains("\"video_id\":\"v1\""));
        assertEquals("v1", server.lastCall("/v1/cms/shequ/publish_shaiwu").param("video_id"));
    }

    /** An edit left by an abnormal exit is offered first on the next publish; 编辑 opens it again. */
    @Test
    public void anEditLeftByAnAbnormalExitIsOfferedBack() throws Exception {
        BaskPublishFragment fragment = openEditor();
        fragment.titleEdit.setText("没来得及保存");
        // the app dies here: no save, no discard

        service().openPageWithParam(host);
        shadowOf(Looper.getMainLooper()).idle();
        clickButton(ShadowDialog.getLatestDialog(), "编辑");
        BaskPublishFragment restored = open(nextStarted(host));
        assertEquals("没来得及保存", restored.titleEdit.getText().toString());
    }
}
