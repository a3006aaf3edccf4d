/*
 * Background thread that fills a BaskImageBrowserActivity's photo list, picks the start position,
 * and then sends message 0 to the activity's handler. In all-photos mode it walks the shared
 * PathConfig.photoList, skips videos outside the 3000–60999 ms range, and marks items whose path
 * matches a selected photo. Otherwise it builds one item per comma-separated path. The handler
 * message is sent only after every list change, so the activity reads a finished list.
 */
package app.album.video;

import android.text.TextUtils;

import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.zzkit.bean.PhotoInfo;

import app.common.PathConfig;

import java.util.List;

public class PhotoListLoadThread extends Thread {
    public final BaskImageBrowserActivity activity;

    public PhotoListLoadThread(BaskImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BaskImageBrowserActivity.shouldLoadAllPhotos(this.activity)) {
            List<PhotoInfo> photoInfoList = PathConfig.photoList;
            //分离一些无法选择的PhotoInfo 与 对已选择状态的设置
            for (int i = 0; i < photoInfoList.size(); i++) {
                final PhotoInfo photoInfo = photoInfoList.get(i);
                // A video shorter than 3000 ms is skipped, e.g. one of 2500 ms.
                if (photoInfo.isVideo() && photoInfo.getDuration() < 3000L) {
                    continue;
                }
                // Photos are always kept; videos are kept up to 60999 ms, so one of 61000 ms is
                // dropped.
                if (!photoInfo.isVideo() || !(photoInfo.getDuration() > 60999.0)) {

                    // Each selected entry with an equal path marks this item checked.
                    if (BaskImageBrowserActivity.getSelectedPhotos(this.activity) != null && BaskImageBrowserActivity.getSelectedPhotos(this.activity).size() > 0) {
                        for (int j = 0; j < BaskImageBrowserActivity.getSelectedPhotos(this.activity).size(); j++) {
                            if (BaskImageBrowserActivity.getSelectedPhotos(this.activity).get(j).getPhotoPath().equals(photoInfo.getPhotoPath())) {
                                BaskImageBrowserActivity.getSelectedPhotos(this.activity).get(j).setPhotoPath(photoInfo.getPhotoPath());
                                photoInfo.setChecked(true);
                            }
                        }
                    }
                    BaskImageBrowserActivity.getPhotoList(this.activity).add(photoInfo);
                }


            }
        } else {
            // With no paths the list stays as it was.
            if (TextUtils.isEmpty(BaskImageBrowserActivity.getPhotoPaths(this.activity))) {
            } else {
                // For example "a,b" yields two items, each filled in by initPhotoInfo.
                String[] selectedPaths = BaskImageBrowserActivity.getPhotoPaths(this.activity).split(",");
                for (String selectedPath : selectedPaths) {
                    PhotoInfo selectedInfo = new PhotoInfo();
                    selectedInfo.setPhotoPath(selectedPath);
                    BaskImageBrowserActivity.initPhotoInfo(this.activity, selectedInfo);
                    BaskImageBrowserActivity.getPhotoList(this.activity).add(selectedInfo);
                }
            }
        }

        if (TextUtils.isEmpty(BaskImageBrowserActivity.getCurrentPath(this.activity))) {
        } else {
            // -1 means not found; each item's path is trimmed before it is compared with the
            // current path.
            BaskImageBrowserActivity.setCurrentPosition(this.activity, -1);
            for (int k = 0; k < BaskImageBrowserActivity.getPhotoList(this.activity).size(); k++) {
                if (BaskImageBrowserActivity.getCurrentPath(this.activity).equals(BaskImageBrowserActivity.getPhotoList(this.activity).get(k).getPhotoPath().trim())) {
                    BaskImageBrowserActivity.setCurrentPosition(this.activity, k);
                    break;
                }
            }
            // A current path that isn't in the list is inserted at the front and becomes position
            // 0. For example, a missing path in a 5-item list gives 6 items and position 0.
            if (BaskImageBrowserActivity.getCurrentPosition(this.activity) == -1) {
                BaskImageBrowserActivity.setCurrentPosition(this.activity, 0);
                BaskImageBrowserActivity.getPhotoList(this.activity).add(0, new PhotoInfo(BaskImageBrowserActivity.getCurrentPath(this.activity)));
            }
        }
        BaskImageBrowserActivity.getHandler(this.activity).sendEmptyMessage(0);
    }
}
