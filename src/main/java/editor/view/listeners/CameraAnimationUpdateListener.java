/*
 * Maps each animator frame to the camera button's inner padding and requests a redraw.
 */
package editor.view.listeners;

import android.animation.ValueAnimator;

import com.privinia.client.android.editor.view.CameraButtonView;

public class CameraAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CameraButtonView cameraButton;

    public CameraAnimationUpdateListener(CameraButtonView cameraButton) {
        this.cameraButton = cameraButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ( float ) animation.getAnimatedValue();

        // invert the fraction
        if (CameraButtonView.peekIdle(cameraButton)) {
            // When idle the progress is mirrored, e.g. 0.25 becomes 0.75, which reverses the
            // padding's direction.
            value = 1 - value;
        }

        // A value of 0.5 with an offset of 40 gives padding 20; the int cast truncates fractions.
        CameraButtonView.applyInnerPadding(cameraButton, ( int ) (value * CameraButtonView.peekOffset(cameraButton)));
        cameraButton.postInvalidate();
    }
}
