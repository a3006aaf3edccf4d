/*
 * Relays a face item chosen on a page to the face view's own listener, and does nothing when that
 * listener is null.
 */
package editor.view.listeners.face;

import com.privinia.client.android.editor.view.faceview.FaceView;
import com.privinia.client.android.editor.view.faceview.PageView;

public class FaceViewItemListener implements PageView.FaceItemListener {

    public final FaceView faceView;

    public FaceViewItemListener(FaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onItemSelected(FaceItem faceItem) {

        if (faceView.faceItemListener != null) {
            faceView.faceItemListener.onItemSelected(faceItem);
        }
    }
}
