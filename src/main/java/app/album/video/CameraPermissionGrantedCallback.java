/*
 * Runs when the camera permission is granted and picks the next check in the chain. On tab type 1
 * the audio permission is asked next, while any other tab goes straight to the storage check and
 * skips audio.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

public class CameraPermissionGrantedCallback implements Action {
    public final VideoRecordFragment owner;

    public CameraPermissionGrantedCallback(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onAction(Object obj) {
        List list = (List) obj;
        VideoRecordFragment.setCameraPermissionRequested(owner, true);
        if (VideoRecordFragment.getTabType(owner) == 1) {
            VideoRecordFragment.invokeCheckAudioPermission(owner);
        } else {
            VideoRecordFragment.invokeCheckStoragePermission(owner);
        }
    }
}
