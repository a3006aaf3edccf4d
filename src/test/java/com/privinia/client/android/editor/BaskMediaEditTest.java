/*
 * Runs a post's photo editing screen through its main steps with real JPEG files. Three same-size
 * photos are created in the temp folder; the test then deletes one, drags the remaining two, crops
 * one through the resize screen, adds one from an album result and moves on to the publish screen.
 * Results passed between activities are fed back by hand through onActivityResult. Each step is
 * checked through the activity's photo list, its page counter and the started intents. Native
 * graphics mode lets the bitmaps really be encoded, decoded and scaled.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.album.video.PhotoDragCallback;
import app.base.App;
import app.common.PathConfig;
import app.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaskMediaEditTest {

    /**
     * Writes a solid-colour JPEG of the given size into the temp folder and returns a PhotoInfo
     * holding only its file name and size. That name is what the list comparisons read back.
     */
    private static PhotoInfo copied(String name, int width, int height) throws Exception {
        File dir = new File(PathConfig.tempDir);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoInfo info = new PhotoInfo(name);
        info.setWidth(width);
        info.setHeight(height);
        return info;
    }

    /** The phone has OpenGL ES 2 (GPUImage's filters in the media editor need it). */
    static void phoneHasGl() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // The GL ES version keeps the major number in the high 16 bits and the minor number in the
        // low ones, so 0x20000 means 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    private static List<String> names(List<PhotoInfo> photos) {
        List<String> names = new ArrayList<>();
        for (PhotoInfo info : photos) {
            names.add(info.getPhotoPath());
        }
        return names;
    }

    /** The media editor keeps the post's shape, deletes a photo after asking, reorders by drag, crops one and hands the list to the publish editor. */
    @Test
    public void deletesReordersCropsAndGoesOnToPublish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phoneHasGl();
        // Cleared so that the ratio is taken from the 400 by 300 photos, which gives 4:3; the
        // final step stores it back.
        PathConfig.cachedAspectRatio = null;
        String photos = JsonUtils.toJson(Arrays.asList(copied("p1.jpg", 400, 300), copied("p2.jpg", 400, 300), copied("p3.jpg", 400, 300)));
        BaskMediaEditActivity activity = Robolectric.buildActivity(BaskMediaEditActivity.class,
                BaskMediaEditActivity.createIntent(app, photos, "t1", "{}", 0, 0, false, 0)).setup().get();
        assertEquals("4:3", activity.aspectRatio);
        assertEquals("1/3", activity.pageNumText.getText().toString());

        RecyclerView list = activity.mediaList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // the thumbnails are the photos cut to their square
        android.widget.ImageView thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        for (int i = 0; i < 100 && !(thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap();
        // A 400 by 300 photo shown with equal sides shows that the thumbnail was cut to a square.
        assertEquals(shown.getWidth(), shown.getHeight());
        activity.mediaAdapter.listener.onPhotoDelete(1);
        // tv_right on the latest dialog confirms the delete, which removes p2 and changes the
        // counter to 1 of 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(Arrays.asList("p1.jpg", "p3.jpg"), names(activity.photoList));
        assertEquals("1/2", activity.pageNumText.getText().toString());

        // Deleting changed the list's rows, so it is laid out again before the holders are looked
        // up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // Moving row 0 onto row 1 swaps p1 and p3, and the selection follows p1 from position 0 to
        // 1.
        new PhotoDragCallback(activity).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList("p3.jpg", "p1.jpg"), names(activity.photoList));
        assertEquals(1, activity.currentPosition);

        // crop the selected photo (p1) to the post's 4:3 through the crop screen
        activity.findViewById(R.id.action_resize).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        BaskMediaResizeActivity resize = Robolectric.buildActivity(BaskMediaResizeActivity.class, crop).setup().get();
        assertEquals("p1.jpg", crop.getStringExtra("file_path"));
        resize.findViewById(R.id.tv_next).performClick();
        // The result goes in by hand with request code 3, because the crop screen was built
        // separately and is not linked to the editor.
        activity.onActivityResult(3, shadowOf(resize).getResultCode(), shadowOf(resize).getResultIntent());
        String cropped = activity.photoList.get(1).getNewPhotoPath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(cropped))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // A width of 400 with 4h = 3w means a height of 300, so the crop kept 4:3.
        // Cross-multiplying avoids rounding from integer division.
        assertEquals(400, bounds.outWidth);
        assertEquals(4 * bounds.outHeight, 3 * bounds.outWidth);

        // the add tile opens the album for photos only, counting what is here; its picks come back in
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        // With two photos left, position 2 is the add tile.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaskAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(2, album.getIntExtra("media_type", 0));
        // hasCount carries the two photos already in the post.
        assertEquals(2, album.getIntExtra("hasCount", 0));
        // The album's result is fed back with request code 1, and its picked photo is appended at
        // the end.
        activity.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("selectedPhotos", JsonUtils.toJson(Arrays.asList(copied("p4.jpg", 400, 300)))));
        assertEquals(Arrays.asList("p3.jpg", "p1.jpg", "p4.jpg"), names(activity.photoList));
        assertEquals("3/3", activity.pageNumText.getText().toString());

        activity.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving on starts the publish screen with the ordered list as JSON. The cropped path
        // stays with p1, and the editor finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaskPublishActivity.class.getName(), next.getComponent().getClassName());
        List<PhotoInfo> handed = new Gson().fromJson(next.getStringExtra("selectedPhotos"), new TypeToken<List<PhotoInfo>>() {
        }.getType());
        assertEquals(Arrays.asList("p3.jpg", "p1.jpg", "p4.jpg"), names(handed));
        assertEquals(cropped, handed.get(1).getNewPhotoPath());
        assertEquals("4:3", PathConfig.cachedAspectRatio);
        assertTrue(activity.isFinishing());
    }
}
