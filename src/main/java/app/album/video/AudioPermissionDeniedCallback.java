/*
 * Runs when the audio permission is refused. It clears the fragment's audio-requested flag and
 * switches the views to their no-permission state.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

public class AudioPermissionDeniedCallback implements Action {
    public final VideoRecordFragment owner;

    public AudioPermissionDeniedCallback(VideoRecordFragment videoRecordFragment) {
        this.owner = videoRecordFragment;
    }

    @Override
    public void onAction(Object obj) {
        List list = (List) obj;
        VideoRecordFragment.setAudioPermissionRequested(owner, false);
        VideoRecordFragment.updateViewsForPermission(owner, false);
    }
}
