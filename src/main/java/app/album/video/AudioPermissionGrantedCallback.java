package app.album.video;

import presenter.callback.PresenterCallback;

import java.util.List;

/**
 * Audio granted; the storage check is the last step in the chain.
 */
public class AudioPermissionGrantedCallback implements PresenterCallback {
    public final VideoRecordFragment owner;

    public AudioPermissionGrantedCallback(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onResult(Object obj) {
        List list = (List) obj;
        VideoRecordFragment.setAudioPermissionRequested(owner, true);
        VideoRecordFragment.invokeStoragePermissionCheck(owner);
    }
}
