/*
 * Toggles the camera button's state on each confirmed single tap from a gesture detector.
 */
package editor.view.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privinia.client.android.editor.view.CameraButtonView;

public class CameraTapListener extends GestureDetector.SimpleOnGestureListener {

    public final CameraButtonView cameraButton;

    public CameraTapListener(CameraButtonView cameraButton) {
        this.cameraButton = cameraButton;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        cameraButton.toggleState();
        // Returns false, so the tap is reported to the detector as not consumed.
        return false;
    }
}
