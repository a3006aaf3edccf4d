/*
 * Runs when the audio permission is granted. It records that audio was allowed and moves the
 * permission chain on to the storage check.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

public class AudioPermissionGrantedCallback implements Action {
    public final VideoRecordFragment owner;

    public AudioPermissionGrantedCallback(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onAction(Object obj) {
        List list = (List) obj;
        VideoRecordFragment.setAudioPermissionRequested(owner, true);
        VideoRecordFragment.invokeCheckStoragePermission(owner);
    }
}
