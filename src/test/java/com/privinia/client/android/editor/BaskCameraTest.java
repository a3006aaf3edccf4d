/*
 * Drives the album screen's take tab under Robolectric. Camera, audio and storage permissions are
 * granted before the activity is built. Clicks on the tab views then switch the activity's
 * VideoRecordFragment between picture and video mode. A JPEG written to the fragment's temp file
 * is passed through its static photo handler. The test then polls the activity's started intents
 * until the media editor is launched with that file.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Mode;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.album.video.VideoRecordFragment;
import app.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real Bitmap pixels and encoding, which the photo written below
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaskCameraTest {

    /** The take tab: with the camera allowed the controls show in picture mode, flash and ratio cycle, the video tab records with sound, and a taken photo goes on to the media editor. */
    @Test
    public void takeTabShowsTheCameraAndHandsOnAPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup, so the checks below can expect the camera controls shown and the
        // no-permission group gone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaskAlbumActivity activity = Robolectric.buildActivity(BaskAlbumActivity.class,
                new Intent(app, BaskAlbumActivity.class).putExtra("media_type", 1)).setup().get();

        // Each tab click is followed by an idle of the main looper, so work it posts has run
        // before the fragment's fields are read.
        activity.findViewById(R.id.tv_take_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoRecordFragment camera = activity.videoFragment;
        assertEquals(2, camera.tabType);
        assertEquals(Mode.PICTURE, camera.cameraView.getMode());
        assertEquals(Audio.OFF, camera.cameraView.getAudio());
        assertEquals(View.VISIBLE, camera.cameraControlGroup.getVisibility());
        assertEquals(View.GONE, camera.noPermissionGroup.getVisibility());

        // One click on the flash view is expected to leave flashIndex at 1, and one click on the
        // scale view to set the camera view's ratio to 1:1.
        camera.flashView.performClick();
        assertEquals(1, camera.flashIndex);
        camera.scaleView.performClick();
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) camera.cameraView.getLayoutParams()).dimensionRatio);

        // The same fragment instance serves the video tab, so the camera reference taken earlier
        // is still the one checked here.
        activity.findViewById(R.id.tv_video_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mode.VIDEO, camera.cameraView.getMode());
        assertEquals(Audio.ON, camera.cameraView.getAudio());
        assertEquals("60:00", camera.maxTimeView.getText().toString());

        // the camera wrote a photo: handed on as its file callback does
        File shot = VideoRecordFragment.createTempImageFile();
        // The 300x400 size matches the width and height set on PhotoInfo below, so the handed-on
        // info agrees with the file.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(shot.getAbsolutePath());
        info.setWidth(300);
        info.setHeight(400);
        VideoRecordFragment.handlePhotoResult(camera, info);
        Intent next = null;
        // Allows at most 100 rounds: each sleeps 20 ms of real time and advances the main looper
        // 100 ms, giving other threads real time and posted delays a moving clock.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(BaskMediaEditActivity.class.getName(), next.getComponent().getClassName());
        // The extra is a string, so the test checks only that it contains the temp file's name,
        // not for an exact value.
        assertTrue(next.getStringExtra("selectedPhotos").contains(shot.getName()));
    }
}
