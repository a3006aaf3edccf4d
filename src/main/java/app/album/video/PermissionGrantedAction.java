package app.album.video;

import g.o.a.a_2;

import java.util.List;

/**
 * Storage-permission grant callback: shows the camera controls and binds the camera to the
 * fragment lifecycle; the list argument is ignored.
 */
public class PermissionGrantedAction implements a_2<List<String>> {
    public final VideoRecordFragment fragment;

    public PermissionGrantedAction(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(List<String> data) {
        VideoRecordFragment.updateViewsForPermission(fragment, true);
    }
}
