/*
 * Walks a video through the media editor's cover choice. A 2 KB file is placed in the temp dir,
 * and its duration and size are registered with Robolectric's metadata retriever shadow. The
 * editor is then built with a one-item PhotoInfo list passed as JSON. Choosing a cover fills
 * VideoEditorManager's thumbnails and starts SelectCoverActivity. A scroll on its timeline picks a
 * time, its next button writes that frame to the cache dir, and the result is fed back to the
 * editor.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.album.video.utils.VideoEditorManager;
import app.base.App;
import app.common.PathConfig;
import app.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SelectCoverTest {

    /** In the media editor a picked video is processed into 7 thumbnails, a time on the strip is chosen and that frame becomes the video's cover. */
    @Test
    public void picksAVideoCoverFromTheTimeline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaskMediaEditTest.phoneHasGl();
        // Cleared so that a value left in this static field by an earlier test in the same JVM
        // cannot reach the aspect-ratio check below.
        PathConfig.cachedAspectRatio = null;
        File video = new File(PathConfig.tempDir, "v.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes are all zero; only the shadow's metadata gives the video its 12000 ms
            // length and 720x1280 size.
            out.write(new byte[2048]);
        }
        // the video's facts as the phone's media framework reads them
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        PhotoInfo info = new PhotoInfo("v.mp4");
        info.setVideo(true);
        // These fields mirror the registered metadata, so the PhotoInfo and the retriever report
        // the same video.
        info.setDuration(12000);
        info.setWidth(720);
        info.setHeight(1280);
        BaskMediaEditActivity editor = Robolectric.buildActivity(BaskMediaEditActivity.class,
                BaskMediaEditActivity.createIntent(app, JsonUtils.toJson(Arrays.asList(info)), "t1", "{}", 0, 0, false, 0)).setup().get();
        // Expected to be 3:4 even though the video itself is 720x1280.
        assertEquals("3:4", editor.aspectRatio);

        editor.findViewById(R.id.action_select_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counted after the click and an idle of the main looper, so the thumbnail work has been
        // given a chance to run.
        assertEquals(7, VideoEditorManager.getInstance().thumbnails.size());
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectCoverActivity.class.getName(), intent.getComponent().getClassName());

        SelectCoverActivity cover = Robolectric.buildActivity(SelectCoverActivity.class, intent).setup().get();
        assertEquals(12000, cover.videoDuration);
        // The listener is called directly with an offset of half of thumbWidth. For the 12000 ms
        // video this is expected to land within 50 ms of 6000 ms.
        cover.timeLineView.onScrollListener.onScrollChanged((int) (cover.thumbWidth / 2));
        assertTrue(Math.abs(cover.currentTime - 6000) < 50);
        cover.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        String coverName = shadowOf(cover).getResultIntent().getStringExtra("video_cover");
        assertNotNull(coverName);
        // The result extra holds a file name, resolved here against PathConfig.cacheDir, and that
        // file must be non-empty.
        assertTrue(new File(PathConfig.cacheDir, coverName).length() > 0);

        // The cover activity was built by hand, so its result is passed straight to the editor's
        // onActivityResult. The editor is then expected to store the cover name on its first photo
        // and mark itself edited.
        editor.onActivityResult(2, Activity.RESULT_OK, shadowOf(cover).getResultIntent());
        assertEquals(coverName, editor.photoList.get(0).getVideoCover());
        assertTrue(editor.edited);
    }
}
