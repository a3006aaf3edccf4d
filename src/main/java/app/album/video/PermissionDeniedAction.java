package app.album.video;

import g.o.a.a_2;

import java.util.List;

/**
 * Storage-permission denial callback: shows the no-permission overlay and hides the camera
 * controls; the list argument is ignored.
 */
public class PermissionDeniedAction implements a_2<List<String>> {
    public final VideoRecordFragment fragment;

    public PermissionDeniedAction(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(List<String> data) {
        VideoRecordFragment.updateViewsForPermission(fragment, false);
    }
}
