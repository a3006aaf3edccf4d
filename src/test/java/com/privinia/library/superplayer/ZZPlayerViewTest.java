/*
 * Embeds a ZZPlayerView with sensor gravity, gesture and tool attributes in a plain activity and
 * drives it through its window and full-screen panels. The tests cover play, pause and seek,
 * switching screen mode by button, back key and device rotation, drag gestures for volume and
 * seeking, the speed and bitrate popups, mirroring, and saving a snapshot to the gallery. setUp
 * registers a 120000 ms duration for both clip URLs before the view exists, then casts
 * playerControl to PlayerScreenController so tests can read vodPlayer state. Playback position
 * follows the main looper clock that idle() advances, so each position assertion comes after an
 * idle call.
 */
package com.privinia.library.superplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.library.superplayer.ui.view.VodMoreView;
import com.privinia.mediacore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import app.lib.media.player.PlayState;
import app.lib.media.player.core.model.BitrateOption;
import core.media.player.base.ScreenMode;
import core.media.player.base.controller.PlayerScreenController;

/**
 * The player as a page holds it: a ZZPlayerView inside an activity, playing on the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZZPlayerViewTest {
    static final String URL = "http://video.test/clip.mp4";
    static final String HD = "http://video.test/clip_hd.mp4";

    Activity activity;
    ZZPlayerView player;
    PlayerScreenController controller;

    @Before
    public void setUp() {
        // Duration metadata is keyed by data source, so each URL the player may open needs its own
        // entry; 120000 ms is the 02:00 total asserted later.
        for (String url : new String[]{URL, HD}) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<>()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        player = new ZZPlayerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.privinia.client.xins.R.attr.sensor_gravity, "true")
                .addAttribute(com.privinia.client.xins.R.attr.is_video_gesture, "true")
                .addAttribute(com.privinia.client.xins.R.attr.is_video_tool, "true")
                .build());
        // -1 is MATCH_PARENT width, with a fixed height of 600 px.
        page.addView(player, new FrameLayout.LayoutParams(-1, 600));
        // Runs posted initialisation before playerControl is read.
        idle(0);
        controller = (PlayerScreenController) player.playerControl;
    }

    /**
     * Moves the main looper clock forward by ms and runs everything that becomes due; idle(0) runs
     * only what is already due.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void play() {
        player.play(URL, null, 0, null, "clip", null);
        // Runs the posted start, so the state is PLAYING when play() returns.
        idle(0);
    }

    @Test
    public void playsPausesAndSeeks() {
        play();
        assertEquals(PlayState.PLAYING, player.getPlayerState());
        // Ten seconds of looper time give the 00:10 position label, which shows the label is
        // refreshed as the clock moves.
        idle(10_000);
        assertEquals("00:10", player.windowPlayer.currentTimeView.getText().toString());
        assertEquals("02:00", player.windowPlayer.durationView.getText().toString());

        player.windowPlayer.findViewById(R.id.superplayer_iv_pause).performClick();
        // Time that passes after the pause must not move the position: it stays within 0.6 s of 10
        // s.
        idle(5_000);
        assertEquals(PlayState.PAUSE, player.getPlayerState());
        assertFalse(controller.vodPlayer.isPlaying());
        assertEquals(10f, controller.vodPlayer.getCurrentPlaybackTime(), 0.6f);

        // Progress 50 is half the bar, and half of 120 s is the 60 s position and 01:00 label
        // asserted below.
        player.fullScreenPlayer.progressBar.setProgress(50, 0);
        // The seek is triggered by calling onStopTrackingTouch directly, as the bar would when a
        // drag ends.
        player.fullScreenPlayer.onStopTrackingTouch(player.fullScreenPlayer.progressBar);
        idle(0);
        assertEquals(60f, controller.vodPlayer.getCurrentPlaybackTime(), 0.01f);
        assertEquals("01:00", player.fullScreenPlayer.currentTimeView.getText().toString());
    }

    @Test
    public void fullScreenButtonSwitchesPanelsAndBackReturns() {
        play();
        // Full screen swaps the panels: fullScreenPlayer becomes the child of player, windowPlayer
        // is detached, and the activity asks for landscape.
        player.windowPlayer.findViewById(R.id.superplayer_iv_fullscreen).performClick();
        assertEquals(ScreenMode.FULLSCREEN, player.getPlayerMode());
        assertSame(player, player.fullScreenPlayer.getParent());
        assertEquals(null, player.windowPlayer.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        player.fullScreenPlayer.findViewById(R.id.superplayer_iv_back).performClick();
        assertEquals(ScreenMode.WINDOW, player.getPlayerMode());
        assertSame(player, player.windowPlayer.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void dragsSetVolumeAndSeek() {
        play();
        FullScreenPlayer full = player.fullScreenPlayer;
        // The panel is laid out as 1000 x 600 by hand so touch coordinates have a size to be
        // judged against; x 900 is on the right side and x 100 on the left.
        full.layout(0, 0, 1000, 600);
        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // An upward drag on the right side, from y 550 to y 50, raises the volume above 0 and
        // shows the gesture progress view.
        drag(full, 900, 550, 900, 50);
        assertEquals(View.VISIBLE, full.gestureProgress.getVisibility());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        // A horizontal drag from x 100 to x 600 covers half of the 1000 px width and is expected
        // to land within 1 s of 60 s in the 120 s clip.
        drag(full, 100, 300, 600, 300);
        idle(0);
        assertEquals(60f, controller.vodPlayer.getCurrentPlaybackTime(), 1f);
    }

    /**
     * Synthesises a gesture: DOWN at the start, five MOVEs 20 ms apart at even fifths of the way,
     * then UP 120 ms after DOWN at the end point. For example, 100,300 to 600,300 moves through x
     * 200, 300, 400, 500 and 600.
     */
    void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void speedMenuSetsThePlaybackRate() {
        play();
        FullScreenPlayer full = player.fullScreenPlayer;
        full.findViewById(R.id.tv_speed_change).performClick();
        assertTrue(full.popupWindow.isShowing());
        // Row 0 of the speed list is expected to be 2.0X; picking it sets the rate, relabels the
        // button and dismisses the popup.
        clickRow(full.popupWindow.getContentView(), 0);
        assertEquals(2f, controller.vodPlayer.rate, 0f);
        assertEquals("2.0X", full.speedChangeView.getText().toString());
        assertFalse(full.popupWindow.isShowing());
    }

    /**
     * Measures and lays out the popup's RecyclerView by hand at 1000 px wide so its rows exist as
     * children and getChildAt(row) has a view to click.
     */
    void clickRow(View content, int row) {
        RecyclerView list = content.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.getChildAt(row).performClick();
        idle(0);
    }

    @Test
    public void bitratePopupSwitchesQualityFromTheSamePosition() {
        BitrateOption sd = new BitrateOption(0, "SD", "标清", URL);
        BitrateOption hd = new BitrateOption(1, "HD", "高清", HD);
        // Two qualities over the two registered URLs, with sd as the one started.
        controller.playMultiQuality(0, Arrays.asList(sd, hd), sd);
        // Twenty seconds of playback before the switch; after the switch the HD stream must resume
        // within 0.6 s of that point.
        idle(20_000);
        FullScreenPlayer full = player.fullScreenPlayer;
        full.findViewById(R.id.tv_bitrate).performClick();
        clickRow(full.popupWindow.getContentView(), 1);
        assertEquals(HD, controller.vodPlayer.url);
        assertEquals("高清", full.bitrateView.getText().toString());
        // qualityIndex 1 is the position of hd in the list passed to playMultiQuality.
        assertEquals(1, full.qualityIndex);
        assertEquals(20f, controller.vodPlayer.getCurrentPlaybackTime(), 0.6f);
    }

    @Test
    public void mirrorSwitchMirrorsTheVideo() {
        play();
        // A standalone VodMoreView with the full-screen panel as its callback; the switch's
        // checked state is expected to reach vodPlayer.mirror in both directions.
        VodMoreView more = new VodMoreView(activity);
        more.setCallback(player.fullScreenPlayer);
        more.mirrorSwitch.setChecked(true);
        assertTrue(controller.vodPlayer.mirror);
        more.mirrorSwitch.setChecked(false);
        assertFalse(controller.vodPlayer.mirror);
    }

    @Test
    public void snapshotIsSavedToTheGallery() throws Exception {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The gallery insert is given id 1, and the output stream for that row's URI goes into a
        // byte buffer so the written image can be measured.
        resolver.registerOutputStreamSupplier(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), () -> gallery);
        resolver.setNextDatabaseIdForInserts(1);
        play();
        player.fullScreenPlayer.findViewById(R.id.superplayer_iv_snapshot).performClick();
        idle(0);
        // Bytes may arrive after idle returns, so the loop polls up to 50 times at 100 ms each,
        // five seconds in all, until some are written.
        for (int i = 0; i < 50 && gallery.size() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        assertTrue(gallery.size() > 0);
        // A copy is also expected as the only file in the app's external superplayer directory.
        File[] saved = new File(activity.getExternalFilesDir(null), "superplayer").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
    }

    @Test
    public void turningTheDeviceSwitchesToFullScreen() {
        // Turns on the system auto-rotate setting before any simulated sensor readings.
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
        play();
        // lastChangeTime is zeroed before each simulated reading; 270 degrees leads to full screen
        // and landscape, and 0 leads back to the window panel.
        player.orientationHelper.lastChangeTime = 0;
        player.orientationHelper.orientationListener.onOrientationChanged(270);
        assertEquals(ScreenMode.FULLSCREEN, player.getPlayerMode());
        assertSame(player, player.fullScreenPlayer.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        player.orientationHelper.lastChangeTime = 0;
        player.orientationHelper.orientationListener.onOrientationChanged(0);
        assertEquals(ScreenMode.WINDOW, player.getPlayerMode());
        assertSame(player, player.windowPlayer.getParent());
    }

    @Test
    public void lockedScreenIgnoresRotation() {
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
        play();
        // With the lock on, the same 270-degree reading leaves the player in WINDOW mode.
        player.fullScreenPlayer.findViewById(R.id.superplayer_iv_lock).performClick();
        assertTrue(player.fullScreenPlayer.locked);
        player.orientationHelper.lastChangeTime = 0;
        player.orientationHelper.orientationListener.onOrientationChanged(270);
        assertEquals(ScreenMode.WINDOW, player.getPlayerMode());
    }
}
