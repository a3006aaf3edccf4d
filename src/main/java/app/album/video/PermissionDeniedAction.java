/*
 * AndPermission denial callback for checkStoragePermission. It ignores the denied list and shows
 * the fragment's no-permission state.
 */
package app.album.video;

import com.yanzhenjie.permission.Action;

import java.util.List;

public class PermissionDeniedAction implements Action<List<String>> {
    public final VideoRecordFragment fragment;

    public PermissionDeniedAction(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(List<String> data) {
        VideoRecordFragment.updateViewsForPermission(fragment, false);
    }
}
