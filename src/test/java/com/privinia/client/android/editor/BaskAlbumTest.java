/*
 * Tests the photo album under Robolectric with the app's own Application class and native
 * graphics, so Bitmap.compress writes real JPEG files. MediaRows is registered under the "media"
 * authority, and its static rows decide what the album reads, in the order they were added. photo
 * writes a real image and video writes a file of zero bytes, and each appends a row. openAlbum
 * builds the screen and polls until the fragment has loaded. tapBadge taps an item's numbered
 * badge. dialogText gathers all the text of the latest dialog. The tests cover a row with no mime
 * type surviving a rotation, the count and video limits, and a full pick that is copied and passed
 * to the media editor.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.album.video.AlbumPhotoFragment;
import app.base.App;
import app.common.PathConfig;
import app.util.ToastUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaskAlbumTest {

    /** The device's media store as the album reads it: rows of photos and videos made for the test. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static, so the test can fill the rows before Robolectric creates the provider instance;
         * mediaStore clears them so tests do not pile up.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * The indices used elsewhere follow this order: 4 is mime_type, 6 is date_modified and 11
         * is media_type.
         */
        static final String[] COLUMNS = {"bucket_id", "bucket_display_name", "_id", "_data", "mime_type", "_size",
                "date_modified", "width", "height", "duration", "orientation", "media_type"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The selection text and the sort order are ignored. A row passes when its media_type
            // as a string equals one of the args, and rows come back in the order they were added.
            // args must not be null, since Arrays.asList reads it.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) {
                if (Arrays.asList(args).contains(String.valueOf(row[11]))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        mediaStore();
    }

    /** The phone's photos and videos as the album reads them (the publish tests pick from them too). */
    static void mediaStore() throws Exception {
        // Granting the read permission is needed for the album to read anything at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaRows.rows.clear();
        // "media" is the authority of MediaStore content URIs, so the album's queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // newest first (date_modified), as the album asks for them
        photo(1, "Camera", "a.jpg", Color.RED);
        photo(2, "Camera", "b.jpg", Color.GREEN);
        video(3, "Movies", "short.mp4", 2000);
        video(4, "Movies", "trip.mp4", 12000);
        photo(5, "Screenshots", "c.jpg", Color.BLUE);
    }

    static void photo(int id, String bucket, String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The bucket id is the name's hashCode, so rows in the same bucket share an id. The size
        // is the real file length, duration is 0 and media_type is 1.
        MediaRows.rows.add(new Object[]{bucket.hashCode(), bucket, id, file.getPath(), "image/jpeg", file.length(), 100 - id, 400, 300, 0, 0, 1});
    }

    static void video(int id, String bucket, String name, long duration) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file has only 4096 zero bytes. The duration the album checks comes from the
            // row's duration column, not from the file.
            out.write(new byte[4096]);
        }
        // media_type 3 marks a video, and duration is in milliseconds; 2000 is the 2 s clip.
        MediaRows.rows.add(new Object[]{bucket.hashCode(), bucket, id, file.getPath(), "video/mp4", file.length(), 100 - id, 1280, 720, duration, 0, 3});
    }

    static AlbumPhotoFragment openAlbum(ActivityController<BaskAlbumActivity> controller) throws Exception {
        BaskAlbumActivity activity = controller.setup().get();
        AlbumPhotoFragment fragment = activity.albumFragment;
        // Up to 100 rounds of a 20 ms sleep and idleFor(100 ms). idleFor also advances the looper
        // clock, so tasks posted with a delay run as well.
        for (int i = 0; i < 100 && !fragment.loaded; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(fragment.loaded);
        return fragment;
    }

    static void tapBadge(AlbumPhotoFragment fragment, int position) {
        RecyclerView grid = fragment.photoRecyclerView;
        // Exact 1080 x 1920 specs give the grid a real size, so the holder for the position is
        // bound before its layout_photo_index badge is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_photo_index).performClick();
        // The looper is idled so that a refusal dialog or a selection update from the click runs
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if no dialog was shown, instead of failing later on a null dialog.
        assertNotNull(dialog);
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * A depth-first walk that appends every TextView's text followed by '|', so contains() finds a
     * message anywhere in the dialog.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A store row without a mime type is listed as a photo and the rows after it still are; a rotation keeps one album. */
    @Test
    public void aRowWithoutMimeTypeAndARotationKeepTheAlbumWhole() throws Exception {
        // d.jpg gets id 6 and date 94, so it sorts last, at index 5.
        photo(6, "Camera", "d.jpg", Color.GRAY);
        MediaRows.rows.get(1)[4] = null; // b.jpg
        ActivityController<BaskAlbumActivity> controller = Robolectric.buildActivity(BaskAlbumActivity.class,
                new Intent(app, BaskAlbumActivity.class).putExtra("media_type", 1).putExtra("maxSize", 21));
        AlbumPhotoFragment fragment = openAlbum(controller);
        // b.jpg still sits at index 1 and d.jpg at index 5, so neither the null mime type nor the
        // rows after it were dropped.
        assertTrue(fragment.photos.get(1).getPhotoPath().endsWith("b.jpg"));
        assertTrue(fragment.photos.get(5).getPhotoPath().endsWith("d.jpg"));

        // After recreate the content container must hold one album fragment, not a restored one
        // plus a new one.
        controller.recreate();
        int albums = 0;
        for (androidx.fragment.app.Fragment shown : controller.get().getSupportFragmentManager().getFragments()) {
            albums += shown.getId() == R.id.content ? 1 : 0;
        }
        assertEquals(1, albums);
    }

    /** The album's limits: the count left by earlier picks, videos over 61 s, and a video that isn't .mp4 can't be sent on. */
    @Test
    public void refusesPicksOverTheLimits() throws Exception {
        // long.mp4 (date 94) goes to index 5 and clip.mov (date 93) to index 6, after the five
        // base rows.
        video(6, "Movies", "long.mp4", 70000);
        video(7, "Movies", "clip.mov", 9000);
        ActivityController<BaskAlbumActivity> controller = Robolectric.buildActivity(BaskAlbumActivity.class,
                new Intent(app, BaskAlbumActivity.class).putExtra("media_type", 1).putExtra("maxSize", 21).putExtra("hasCount", 19));
        AlbumPhotoFragment fragment = openAlbum(controller);
        // The item at index 5, long.mp4, is flagged as a cover before any tap.
        assertTrue(fragment.photos.get(5).isCover());

        tapBadge(fragment, 5); // 70 s
        assertTrue(dialogText().contains(app.getString(R.string.albume_video_max_duration)));
        tapBadge(fragment, 0);
        tapBadge(fragment, 1); // 19 earlier + 1: the last place is kept for a video
        assertTrue(dialogText().contains(app.getString(R.string.albume_image_max_tips)));
        // Numbering continues from hasCount, so the first pick, a.jpg, gets number 20, which is 19
        // earlier picks plus 1.
        assertEquals(20, fragment.selectedPhotos.get(0).getChoose_index());

        tapBadge(fragment, 6); // the .mov clip takes the video place
        // The .mov clip was accepted when picked; it is refused only on confirm, as shown by the
        // toast and by no activity starting.
        assertEquals(2, fragment.selectedPhotos.size());
        fragment.confirmView.performClick();
        assertEquals("该视频不支持上传", ToastUtils.lastMessage);
        assertTrue(shadowOf(controller.get()).getNextStartedActivity() == null);
    }

    /** From the publish entry: the album lists the store's photos and videos with folders, a pick is numbered, the picks are copied and the media editor opens with them. */
    @Test
    public void picksPhotosCopiesThemAndOpensTheEditor() throws Exception {
        // album_enter_type 1 is the publish entry, whose confirm opens BaskMediaEditActivity
        // below.
        ActivityController<BaskAlbumActivity> controller = Robolectric.buildActivity(BaskAlbumActivity.class,
                new Intent(app, BaskAlbumActivity.class).putExtra("media_type", 1).putExtra("maxSize", 21).putExtra("album_enter_type", 1));
        AlbumPhotoFragment fragment = openAlbum(controller);

        assertEquals(5, fragment.photos.size());
        List<String> folders = new ArrayList<>();
        for (int i = 0; i < fragment.folders.size(); i++) {
            folders.add(fragment.folders.get(i).getFolderName() + ":" + fragment.folders.get(i).getPhotoList().size());
        }
        // The first two entries span all buckets, all items and then videos only; each bucket
        // after them counts its own rows.
        assertEquals(Arrays.asList("最近项目:5", "视频:2", "Camera:2", "Movies:2", "Screenshots:1"), folders);

        tapBadge(fragment, 4); // c.jpg
        tapBadge(fragment, 1); // b.jpg
        assertEquals(2, fragment.selectedPhotos.size());
        assertEquals("使用(2)", fragment.confirmView.getText().toString());
        // Numbers follow the order of taps, not the grid order, so b.jpg, tapped second, gets 2.
        assertEquals(2, fragment.selectedPhotos.get(1).getChoose_index());

        tapBadge(fragment, 2); // the 2 s video
        // The 2 s clip is refused with the minimum duration message, and the selection stays at
        // two.
        assertTrue(dialogText().contains(app.getString(R.string.albume_video_min_duration)));
        assertEquals(2, fragment.selectedPhotos.size());

        // the video folder shows only the two videos; back to all items
        fragment.folderListView.performItemClick(null, 1, 1);
        assertEquals(2, fragment.photos.size());
        assertEquals("视频", fragment.subTitleView.getText().toString());
        fragment.folderListView.performItemClick(null, 0, 0);
        assertEquals(5, fragment.photos.size());

        fragment.confirmView.performClick();
        Intent next = null;
        // The picks are copied before the editor starts, so the started intent is polled for up to
        // 100 rounds.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(BaskMediaEditActivity.class.getName(), next.getComponent().getClassName());
        // selectedPhotos is a JSON list of PhotoInfo, read back with a Gson TypeToken.
        List<PhotoInfo> picked = new Gson().fromJson(next.getStringExtra("selectedPhotos"), new TypeToken<List<PhotoInfo>>() {
        }.getType());
        // Picks are passed on in tap order: c.jpg first, then b.jpg.
        assertEquals(Arrays.asList("c.jpg", "b.jpg"), Arrays.asList(picked.get(0).getPhotoPath(), picked.get(1).getPhotoPath()));
        // The copy of c.jpg must exist under PathConfig.tempDir and must not be empty.
        assertTrue(new File(PathConfig.tempDir, "c.jpg").length() > 0);
    }
}
