/*
 * AndPermission grant callback for checkStoragePermission. It ignores the granted list and shows
 * the fragment's camera controls.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

public class PermissionGrantedAction implements Action<List<String>> {
    public final VideoRecordFragment fragment;

    public PermissionGrantedAction(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(List<String> data) {
        VideoRecordFragment.updateViewsForPermission(fragment, true);
    }
}
