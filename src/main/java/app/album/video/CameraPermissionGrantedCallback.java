package app.album.video;

import presenter.callback.PresenterCallback;

import java.util.List;

/**
 * Permission requests are chained camera, then audio on tab 1, then storage. On other tabs audio
 * is skipped and storage is checked next.
 */
public class CameraPermissionGrantedCallback implements PresenterCallback {
    public final VideoRecordFragment owner;

    public CameraPermissionGrantedCallback(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onResult(Object obj) {
        List list = (List) obj;
        VideoRecordFragment.setCameraPermissionRequested(owner, true);
        if (VideoRecordFragment.getTabType(owner) == 1) {
            VideoRecordFragment.invokeAudioPermissionCheck(owner);
        } else {
            VideoRecordFragment.invokeStoragePermissionCheck(owner);
        }
    }
}
