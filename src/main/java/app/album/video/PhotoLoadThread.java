/*
 * Scans the device's media store on a background thread and rebuilds the album fragment's folder
 * and photo lists from the result. Each accepted row becomes a PhotoInfo. That item goes into the
 * all-items folder at index 0, into a video folder kept at index 1 if it is a video, and into a
 * folder for its own bucket. After the scan the fragment's lists and PathConfig.selectedPhotos are
 * replaced, and the earlier selection is pruned and copied onto the new items. Message 1002 is
 * then posted so that AlbumRefreshHandler redraws the screen.
 */
package app.album.video;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.privinia.zzkit.bean.PhotoFolderInfo;
import com.privinia.zzkit.bean.PhotoInfo;

import app.common.PathConfig;
import app.base.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoLoadThread extends Thread {
    public final AlbumPhotoFragment owner;

    public PhotoLoadThread(AlbumPhotoFragment albumPhotoFragment) {
        this.owner = albumPhotoFragment;
    }

    @Override
    public void run() {
        Cursor cursor;
        super.run();
        Context hostContext = AlbumPhotoFragment.getHostContext(owner);
        List selectedList = AlbumPhotoFragment.getSelectedList(owner);
        cursor = null;
        int mediaType = AlbumPhotoFragment.getMediaType(owner);
        ArrayList folders = new ArrayList();
        // Maps a bucket id to its folder so that each bucket folder is created once; key -1 is
        // reserved for the video folder.
        SparseArray sparseArray = new SparseArray();
        // Folder id 0 collects every accepted item in query order, and its list later becomes the
        // fragment's photo list.
        PhotoFolderInfo photoFolderInfo = new PhotoFolderInfo();
        photoFolderInfo.setFolderId(0);
        photoFolderInfo.setFolderName("最近项目");
        photoFolderInfo.setPhotoList(new ArrayList());
        folders.add(0, photoFolderInfo);
        List excludedPaths = new ArrayList();

        String[] selection;
        List selectedPaths = new ArrayList();
        String[] projection = new String[]{"bucket_id", "bucket_display_name", "_id", "_data", "mime_type", "_size", "date_modified", "width", "height", "duration", "orientation"};
        try {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            // mediaType picks the media_type values bound into the query: 2 binds image type 1, 3
            // binds video type 3, and any other value binds both.
            if (mediaType == 2) {
                selection = new String[]{String.valueOf(1)};
            } else {
                selection = mediaType == 3 ? new String[]{String.valueOf(3)} : new String[]{String.valueOf(1), String.valueOf(3)};
            }
            // Only rows with a positive size come back, newest modification first, so the first
            // accepted row becomes the cover of the all-items folder.
            cursor = hostContext.getContentResolver().query(contentUri, projection, "(media_type=? OR media_type=?) AND _size>0", selection, "date_modified DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"));
                    String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    int photoId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    String size = cursor.getString(cursor.getColumnIndex("_size"));
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    int orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
                    File file = new File(path);
                    if (excludedPaths.contains(path) || !file.exists() || file.length() <= 0) {
                        continue;
                    }
                    // A row with no mime type is treated as a non-video item.
                    boolean video = mimeType != null && mimeType.contains("video");
                    // skip images smaller than 100px on a side
                    if (!video && width > 0 && height > 0 && (width < 100 || height < 100)) {
                        // A zero width or height means the size is unknown, so such images are
                        // kept. For example, 80x200 is skipped and 0x0 is kept, and videos are
                        // never filtered by size.
                        continue;
                    }
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoId(photoId);
                    photoInfo.setPhotoPath("file://" + path);
                    photoInfo.setSize(size);
                    // swap dimensions for media rotated by 90 or 270 degrees
                    if (orientation == 0 || Math.abs(orientation / 90) % 2 != 1) {
                        photoInfo.setWidth(width);
                        photoInfo.setHeight(height);
                    } else {
                        // In this branch orientation/90 is odd: 90 gives 1 and 270 gives 3, a
                        // quarter turn, so width and height are swapped; 180 gives 2 and takes the
                        // branch above.
                        photoInfo.setWidth(height);
                        photoInfo.setHeight(width);
                    }
                    photoInfo.setVideo(video);
                    if (video) {
                        photoInfo.setDuration(duration);
                        // Videos shorter than 3000 or longer than 60999 are flagged with
                        // setCover(true). For example, 2500 and 61000 are flagged, while 3000 and
                        // 60999 are not.
                        if (duration < 3000 || duration > 60999) {
                            photoInfo.setCover(true);
                        }
                    }
                    if (photoFolderInfo.getCoverPhoto() == null) {
                        photoFolderInfo.setCoverPhoto(photoInfo);
                    }
                    photoFolderInfo.getPhotoList().add(photoInfo);
                    PhotoFolderInfo bucketFolder = (PhotoFolderInfo) sparseArray.get(bucketId);
                    PhotoFolderInfo existingVideoFolder = (PhotoFolderInfo) sparseArray.get(-1);
                    PhotoFolderInfo videoFolder;
                    // The video folder is created on the first video and inserted at index 1,
                    // which moves any bucket folders added before it down one place; that first
                    // video becomes its cover.
                    if (!photoInfo.isVideo() || existingVideoFolder != null) {
                        videoFolder = existingVideoFolder;
                    } else {
                        videoFolder = new PhotoFolderInfo();
                        videoFolder.setFolderId(-1);
                        videoFolder.setPhotoList(new ArrayList());
                        videoFolder.setFolderName("视频");
                        videoFolder.setCoverPhoto(photoInfo);
                        sparseArray.put(-1, videoFolder);
                        folders.add(1, videoFolder);
                    }
                    // Every video is added here, including the one that just created the folder,
                    // because creating the folder does not add the video to its list.
                    if (photoInfo.isVideo() && videoFolder != null) {
                        videoFolder.getPhotoList().add(photoInfo);
                    }
                    // Bucket folders are appended in the order of their first, newest item, and
                    // that item becomes the folder's cover.
                    if (bucketFolder == null) {
                        bucketFolder = new PhotoFolderInfo();
                        bucketFolder.setPhotoList(new ArrayList());
                        bucketFolder.setFolderId(bucketId);
                        bucketFolder.setFolderName(bucketName);
                        bucketFolder.setCoverPhoto(photoInfo);
                        sparseArray.put(bucketId, bucketFolder);
                        folders.add(bucketFolder);
                    }
                    bucketFolder.getPhotoList().add(photoInfo);
                    if (selectedPaths.size() > 0 && selectedPaths.contains(path)) {
                        selectedList.add(photoInfo);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading stops the scan, but the folders gathered so far are still
            // published below, and the cursor is closed in either case.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The fragment's folder list is replaced with a copy, and its photo list and
        // PathConfig.selectedPhotos both become the contents of the all-items folder.
        ArrayList arrayList = new ArrayList(folders);
        selectedPaths.clear();
        AlbumPhotoFragment.getFolders(owner).clear();
        AlbumPhotoFragment.getFolders(owner).addAll(arrayList);
        AlbumPhotoFragment.getPhotos(owner).clear();
        PathConfig.selectedPhotos.clear();
        if (arrayList.size() > 0 && ((PhotoFolderInfo) arrayList.get(0)).getPhotoList() != null) {
            AlbumPhotoFragment.getPhotos(owner).addAll(((PhotoFolderInfo) arrayList.get(0)).getPhotoList());
            PathConfig.selectedPhotos.addAll(AlbumPhotoFragment.getPhotos(owner));
        }
        boolean removed = false;
        // Selected items whose file no longer exists are removed, and index steps back after each
        // removal so the element that shifts into that slot is still checked.
        for (int index = 0; index < AlbumPhotoFragment.getSelectedList(owner).size(); index++) {
            PhotoInfo selectedPhoto = AlbumPhotoFragment.getSelectedList(owner).get(index);
            String trim = selectedPhoto.getPhotoPath().startsWith("file://") ? selectedPhoto.getPhotoPath().substring(7) : selectedPhoto.getPhotoPath();
            if (!StringUtils.isFileExists(trim)) {
                AlbumPhotoFragment.getSelectedList(owner).remove(selectedPhoto);
                removed = true;
                index--;
            }
        }
        // After any removal the remaining selection is renumbered 1, 2, 3 in list order to close
        // the gaps; for example, choose indexes 1 and 3 left after removing 2 become 1 and 2.
        if (removed) {
            for (int index = 0; index < AlbumPhotoFragment.getSelectedList(owner).size(); index++) {
                PhotoInfo selectedPhoto = AlbumPhotoFragment.getSelectedList(owner).get(index);
                selectedPhoto.setChoose_index(index + 1);
            }
        }
        // Choose index and checked state are copied from each selected item to the first photo
        // with the same path, so the new scan shows the earlier selection; a selected item with no
        // match changes nothing.
        int selectedSize = AlbumPhotoFragment.getSelectedList(owner).size();
        for (int index = 0; index < selectedSize; index++) {
            PhotoInfo selectedPhoto = AlbumPhotoFragment.getSelectedList(owner).get(index);
            int photoCount = AlbumPhotoFragment.getPhotos(owner).size();
            for (int photoIndex = 0; photoIndex < photoCount; photoIndex++) {
                if (selectedPhoto.getPhotoPath().equals(AlbumPhotoFragment.getPhotos(owner).get(photoIndex).getPhotoPath())) {
                    AlbumPhotoFragment.getPhotos(owner).get(photoIndex).setChoose_index(selectedPhoto.getChoose_index());
                    AlbumPhotoFragment.getPhotos(owner).get(photoIndex).setChecked(selectedPhoto.isChecked());
                    break;
                }
            }
        }
        // The refresh is posted as message 1002 after a 100 delay, and AlbumRefreshHandler turns
        // it into adapter updates.
        AlbumPhotoFragment.getHandler(owner).sendEmptyMessageDelayed(1002, 100L);
    }
}
