/*
 * Runs when the camera permission is refused. It clears the fragment's camera-requested flag and
 * switches the views to their no-permission state, and unlike the granted path it starts no audio
 * or storage check.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

public class CameraPermissionDeniedCallback implements Action {
    public final VideoRecordFragment owner;

    public CameraPermissionDeniedCallback(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onAction(Object obj) {
        List list = (List) obj;
        VideoRecordFragment.setCameraPermissionRequested(owner, false);
        VideoRecordFragment.updateViewsForPermission(owner, false);
    }
}
