/*
 * Slides a view up into place once: after its first layout it starts just below its own height and
 * animates to its resting position.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewSlideInListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public ViewSlideInListener(View view) {
        this.view = view;
    }
    /**
     * Unregistering first keeps later layout passes from restarting the animation; if that fails,
     * the animation is skipped. Example: a 120px view starts at translationY 125 and reaches 0
     * over 300ms.
     */
    @Override
    public void onGlobalLayout() {
        try {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        try {
            PropertyValuesHolder y3 = PropertyValuesHolder.ofFloat("TranslationY", view.getHeight() + 5f, 0.0f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, y3);
            animator.setDuration(300L);
            animator.start();
        } catch (Exception ignored) {
        }
    }
}
