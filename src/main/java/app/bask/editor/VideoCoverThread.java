/*
 * Fills in the cover image and dimensions for the first video in a VideoCopyDialog's photo list
 * that has no cover yet. It reads the video with MediaMetadataRetriever, stores the first frame as
 * a string via DensityUtil.bitmapToString, and sets the width and height, swapping them for
 * sideways rotations. run stops after that one item, so each run handles at most one video.
 */
package app.bask.editor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.privinia.zzkit.bean.PhotoInfo;

import common.util.DensityUtil;

public class VideoCoverThread extends Thread {

    /**
     * The fragment.
     */
    public final VideoCopyDialog fragment;

    /**
     * Instantiates a new Video cover thread.
     *
     * @param fragment the fragment
     */
    public VideoCoverThread(VideoCopyDialog fragment) {
        super();
        this.fragment = fragment;
    }


    /**
     * Run.
     */
    @Override
    public void run() {
        for (PhotoInfo photoInfo : fragment.getPhotos()) {
            if (photoInfo.isVideo() && TextUtils.isEmpty(photoInfo.getVideoCover())) {
                String path = photoInfo.getPhotoPath();
                if (path.startsWith("file://")) {
                    path = path.substring(7);
                }
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    // A path the retriever cannot open throws IllegalArgumentException, which the
                    // outer catch handles. In that case the item is left without a cover.
                    media.setDataSource(path);
                    Bitmap mVideoCoverBitmap = media.getFrameAtTime(0);
                    String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    // The cover is stored before the dimensions are parsed, so a failure below can
                    // leave an item with a cover but no width or height.
                    photoInfo.setVideoCover(DensityUtil.bitmapToString(mVideoCoverBitmap));
                    String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    int rotation_int = 0;
                    // A missing or non-numeric rotation makes parseInt throw
                    // NumberFormatException, so the value stays 0 and no swap happens.
                    try {
                        rotation_int = Integer.parseInt(rotation);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 旋转 90/270 度时宽高互换
                    if (rotation_int != 0 && Math.abs(rotation_int / 90) % 2 == 1) {
                        photoInfo.setWidth((int) Float.parseFloat(height));
                        photoInfo.setHeight((int) Float.parseFloat(width));
                    } else {
                        photoInfo.setWidth((int) Float.parseFloat(width));
                        photoInfo.setHeight((int) Float.parseFloat(height));
                    }
                } catch (IllegalArgumentException | NullPointerException ex) {
                    ex.printStackTrace();
                }
                // Returns after the first matching video whether or not its extraction succeeded,
                // so later uncovered videos wait for another run.
                return;
            }
        }
    }
}
