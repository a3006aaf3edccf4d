package com.privinia.zzkit.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.emoji.dynamic.StatisticsManager;
import app.home.data.ComponentRepository;
import app.home.data.HomeApi;
import app.home.data.HomeFeedAdapter;
import app.network.ApiClient;
import server.StandInServer;

/** A community post card (28001) from the stand-in's shequ feed: what it shows, praise, picture and comment taps. */
@RunWith(RobolectricTestRunner.class)
public class PostCardTest {
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty("api.base");
        server.stop();
    }

    @Test
    public void postCardBindsPraisesAndOpensPicturesAndPost() {
        // the shequ feed as the app reads and lists it: the repository's rows in the home feed's adapter
        List<ViewHolderBean> cards = new ComponentRepository(ApiClient.createService(HomeApi.class))
                .loadPage("9", "", "", "", "", "", "", "", "").blockingFirst().payload;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        HomeFeedAdapter adapter = new HomeFeedAdapter(null, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Clear the singleton, so the assertion below proves that this bind created it.
        StatisticsManager.instance = null;
        adapter.updateItems(new ArrayList<>(cards), null);
        // A 40000 px height lays out every card. RecyclerView only binds the rows it lays out, and
        // findViewHolderForAdapterPosition finds nothing else.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        // a bound post card draws its emoji text, which starts the dynamic emoji sync
        assertNotNull(StatisticsManager.instance);

        Holder28001 card = null;
        // Take the first 28001 card in feed order.
        for (int i = 0; i < adapter.getItemCount() && card == null; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof Holder28001) {
                card = (Holder28001) holder;
            }
        }
        assertNotNull(card);
        assertEquals("行者 跑鞋 好价", card.title.getText().toString());
        assertEquals("值友9001", card.userName.getText().toString());
        assertEquals(1, card.labels.getChildCount());
        assertEquals(View.VISIBLE, card.starView.getVisibility());
        assertEquals("查看全部 5 条评论", card.commentTotal.getText().toString());
        assertEquals("值友9002：", card.firstCommentAuthor.getText().toString());

        // praise: the count goes up once and stays praised; a second tap while signed out only says so
        assertEquals("10", card.praiseNumText.getText().toString());
        card.praiseIcon.performClick();
        assertEquals("11", card.praiseNumText.getText().toString());
        // A second tap leaves the count at 11; it only shows the already-praised toast.
        card.praiseIcon.performClick();
        assertEquals("11", card.praiseNumText.getText().toString());
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        // bound again, as when it scrolls back into view, the praised card keeps its count
        int position = card.getAdapterPosition();
        // The item is rebound on the next layout, and the holder may be another object, so look it
        // up again by position.
        adapter.notifyItemChanged(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        card = (Holder28001) list.findViewHolderForAdapterPosition(position);
        assertEquals("11", card.praiseNumText.getText().toString());

        // a picture opens the picture/video browser on the post's media
        ((ViewGroup) card.imageGrid).getChildAt(1).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaskImgVideoBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // index is the tapped grid cell. content holds all of the post's media, so the video at
        // position 1 keeps its URL.
        assertEquals(1, browser.getIntExtra("index", -1));
        List<ImgPlatformBean> media = browser.getParcelableArrayListExtra("content");
        assertEquals("https://video.example/home/301.mp4", media.get(1).getVideo_url());

        // its comment area opens the post its redirect_data names
        card.mCommentContainer.performClick();
        // The comment-area tap posts its work; idle before reading the started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.example/p/301/", opened.getStringExtra("url"));
    }
}
