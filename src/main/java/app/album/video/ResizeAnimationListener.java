/*
 * Cleans up after the resize screen's animation ends. The image is fitted back inside the crop
 * bounds, the current scale is reset to 0 and the animating flag is cleared.
 */
package app.album.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.privinia.client.android.editor.BaskMediaResizeActivity;

public class ResizeAnimationListener extends AnimatorListenerAdapter {
    public final BaskMediaResizeActivity activity;

    public ResizeAnimationListener(BaskMediaResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BaskMediaResizeActivity.getCropImageView(activity).setImageToWrapCropBounds(true);
        BaskMediaResizeActivity.setCurrentScale(activity, 0.0F);
        BaskMediaResizeActivity.setAnimating(activity, false);
    }
}
