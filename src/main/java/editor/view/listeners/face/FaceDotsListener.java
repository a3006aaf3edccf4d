/*
 * Keeps the face view's page dots in step with the selected page; scroll and attach events are
 * ignored.
 */
package editor.view.listeners.face;

import android.view.View;

import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.view.DotView;
import com.privinia.client.android.editor.view.faceview.FaceView;
import com.privinia.client.android.editor.view.faceview.Workspace;

public class FaceDotsListener implements FaceWorkspaceListener {

    public final FaceView faceView;

    public FaceDotsListener(FaceView faceView) {
        this.faceView = faceView;
    }

    public void onWorkspaceScrolled(int x, int y, int oldx, int oldy) {
    }

    public void onWorkspaceAttached(Workspace workspace) {
    }

    /**
     * Both the current page and the given page must be valid positions in the dot list, or get
     * throws.
     */
    public void onDotSelected(View dots, int page) {

        ((DotView) FaceView.getDotViews(faceView).get(FaceView.getCurrentPage(faceView))).setDotBackground(R.drawable.dot_dark);
        ((DotView) FaceView.getDotViews(faceView).get(page)).setDotBackground(R.drawable.dot_light);

        // This runs after the restyling because the old current page decides which dot is dimmed.
        FaceView.setCurrentPage(faceView, page);

    }
}
