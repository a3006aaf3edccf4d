/*
 * Builds the image browser's photo list on a background thread. Each URL becomes a PhotoInfo that
 * is marked selected and appended to the activity's list. The starting image, if any, is then
 * found or put in front. An empty message 0 to the activity's handler signals that the list is
 * ready.
 */
package app.bask.imagevideo;

import android.text.TextUtils;

import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

public class ImageLoadThread extends Thread {

    public final ImageBrowserActivity activity;

    public ImageLoadThread(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageBrowserActivity.getImageUrls(activity) != null) {
            for (String url : ImageBrowserActivity.getImageUrls(activity)) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(url);
                // 选择图片
                ImageBrowserActivity.markSelectedPhoto(activity, photoInfo);
                ImageBrowserActivity.getPhotoInfos(activity).add(photoInfo);
            }
        }
        if (!TextUtils.isEmpty(ImageBrowserActivity.getImage(activity))) {
            // -1 marks "not found", so the check after the loop can tell a match at index 0 from
            // no match.
            ImageBrowserActivity.setCurrentIndex(activity, -1);
            for (int i = 0; i < ImageBrowserActivity.getPhotoInfos(activity).size(); i++) {
                // Only the stored path is trimmed: image "a.jpg" matches a stored path of "a.jpg
                // ".
                if (ImageBrowserActivity.getImage(activity).equals(ImageBrowserActivity.getPhotoInfos(activity).get(i).getPhotoPath().trim())) {
                    ImageBrowserActivity.setCurrentIndex(activity, i);
                    break;
                }
            }
            if (ImageBrowserActivity.getCurrentIndex(activity) == -1) {
                // When the start image is missing it goes to the front and is shown first: with
                // paths [x, y] and image z, the list becomes [z, x, y] and the index is 0.
                ImageBrowserActivity.setCurrentIndex(activity, 0);
                ImageBrowserActivity.getPhotoInfos(activity).add(0, new PhotoInfo(ImageBrowserActivity.getImage(activity)));
            }
        }
        ImageBrowserActivity.getHandler(activity).sendEmptyMessage(0);
    }

}
