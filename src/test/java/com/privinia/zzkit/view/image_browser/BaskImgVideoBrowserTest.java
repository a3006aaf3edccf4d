package com.privinia.zzkit.view.image_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.filter.util.FeatureFlags;
import app.webbridge.inject.JsInjectedBridge;
import share.sheet.ShareSheetDialog;

/**
 * A post page's open_image_shaiwu opens the picture/video browser on the post's media; the browser's
 * counter, share, tag and mute buttons. (Its pages, VideoPageFragment, inflate LoadingView, whose
 * hidden colours throw: the browser is created here without attaching its pager.)
 */
@RunWith(RobolectricTestRunner.class)
public class BaskImgVideoBrowserTest {

    /**
     * Collects every BaskVideoEvent posted on the default EventBus while this instance is
     * registered; the video part of the test reads the first one to see what the mute tap
     * reported.
     */
    final List<BaskVideoEvent> events = new ArrayList<>();

    @Subscribe
    public void onVideoEvent(BaskVideoEvent event) {
        events.add(event);
    }

    /**
     * Builds one media item for the post's list. isVideo 1 marks a video and also gives it a fixed
     * video URL and cover image. Any other value leaves those unset, so only the picture URL is
     * filled. For a video, pic may be null, as the first item in the test shows.
     */
    static ImgPlatformBean media(int isVideo, String pic) {
        ImgPlatformBean bean = new ImgPlatformBean();
        bean.setIs_video(isVideo);
        bean.setPic_url_app(pic);
        if (isVideo == 1) {
            bean.setVideo_url("https://video.example/post/700.mp4");
            bean.setVideo_image("https://img.example/post/700_cover.jpg");
        }
        return bean;
    }

    /**
     * Drives the post page's bridge into the browser, then works the browser's buttons. The
     * browser's static flags are flipped here and restored in the finally block at the end.
     */
    @Test
    public void postPageOpensItsPicturesAndVideoInTheBrowser() {
        // The post page's part: its bridge built on the post's media (video first), as the post detail does.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The picture carries one tag entry, so the tag button has something to act on when this
        // page is shown.
        ImgPlatformBean picture = media(0, "https://img.example/post/700_1.jpg");
        picture.setTag_info(Collections.singletonList(new ImgPlatformBean.TagInfoBean()));
        // Order matters: the video is item 0 and the tagged picture is item 1, which is the item
        // img_index 1 selects.
        List<ImgPlatformBean> imgs = new ArrayList<>(List.of(media(1, null), picture, media(0, "https://img.example/post/700_2.jpg")));
        DetailWebViewClientBean clientBean = new DetailWebViewClientBean();
        clientBean.setArticle_id("700");
        clientBean.setArticle_url("https://m.deals.example/post/700");
        ShareOnLineBean share = new ShareOnLineBean();
        share.setShare_title("My new kettle");
        clientBean.setShareOnLineBean(share);
        clientBean.setShaiwu_imge_list(imgs);
        DetailWebView webView = new DetailWebView(page);
        // Building the client is what registers the bridge object on the web view; the callback
        // passed in does nothing.
        new DetailWebViewClient<>(page, clientBean, webView, null, (action, map, id) -> { });
        JsInjectedBridge<?> bridge = (JsInjectedBridge<?>) shadowOf(webView).getJavascriptInterface("privinia");

        // img_index 1 picks the second item. The duration 12.5 ends up on item 0, the video, as
        // asserted below. muted 1 goes with featureOneEnabled reading true.
        bridge.callNative("{\"module\":\"module_detail_common\",\"action\":\"open_image_shaiwu\",\"map\":{\"img_index\":\"1\",\"cd14\":\"1\",\"muted\":\"1\",\"duration\":\"12.5\"}}");
        // Runs the main-thread work the message posted, so the browser's start is recorded before
        // it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(BaskImgVideoBrowserActivity.class.getName(), intent.getComponent().getClassName());
        List<ImgPlatformBean> content = intent.getParcelableArrayListExtra("content");
        assertEquals(3, content.size());
        assertEquals(12.5f, content.get(0).getDuration(), 0f);
        assertTrue(FeatureFlags.featureOneEnabled);

        // Only create() is called, not setup(), so the browser exists without its pager and its
        // video pages. The page change is therefore driven by hand further down.
        BaskImgVideoBrowserActivity browser = Robolectric.buildActivity(BaskImgVideoBrowserActivity.class, intent).create().get();
        // The counter is the selected index plus one over the item count: index 1 of 3 gives
        // "2/3".
        assertEquals("2/3", browser.navText.getText().toString());
        assertEquals(View.VISIBLE, browser.downloadIcon.getVisibility());
        assertEquals(R.drawable.ic_album_tag_disable, shadowOf(browser.tagIcon.getDrawable()).getCreatedFromResId());
        // The first tap turns tags off: tagEnabled becomes false and the icon switches to the
        // enable drawable.
        browser.tagIcon.performClick();
        assertFalse(BaskImgVideoBrowserActivity.tagEnabled);
        assertEquals(R.drawable.ic_album_tag_enable, shadowOf(browser.tagIcon.getDrawable()).getCreatedFromResId());

        browser.shareIcon.performClick();
        // The share sheet is added through the fragment manager, so the looper must run before it
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareSheetDialog sheet = (ShareSheetDialog) browser.getSupportFragmentManager().findFragmentByTag("ZDMShareSheetDialog");
        SocialShareWebpageObject shared = (SocialShareWebpageObject) sheet.shareBean;
        assertEquals("https://m.deals.example/post/700", shared.getWebpageUrl());
        assertEquals("My new kettle", shared.getTitle());

        // The video page: the tag button is the mute button, and a tap tells the post page.
        EventBus.getDefault().register(this);
        try {
            // Called directly because no pager is attached. Selecting the video changes the
            // counter to "1/3" and hides the download icon.
            browser.onPageSelected(0);
            assertEquals("1/3", browser.navText.getText().toString());
            assertEquals(View.GONE, browser.downloadIcon.getVisibility());
            assertEquals(R.drawable.ic_album_mute, shadowOf(browser.tagIcon.getDrawable()).getCreatedFromResId());
            // On a video the tag button mutes. A tap sets featureOneEnabled to false, shows the
            // voice icon and posts an event whose muted value is "0".
            browser.tagIcon.performClick();
            assertFalse(FeatureFlags.featureOneEnabled);
            assertEquals(R.drawable.ic_album_voice, shadowOf(browser.tagIcon.getDrawable()).getCreatedFromResId());
            assertEquals("0", events.get(0).getMuted());
        } finally {
            // Unregistering and resetting both static flags to true keep this test's taps from
            // leaking into other tests that read them.
            EventBus.getDefault().unregister(this);
            FeatureFlags.featureOneEnabled = true;
            BaskImgVideoBrowserActivity.tagEnabled = true;
        }
    }
}
