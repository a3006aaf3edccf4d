/*
 * When the skeleton screen's fade-out animation ends, removes the skeleton from the layout and
 * restores its opacity.
 */
package app.detail.haojia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/*
  骨架屏隐藏动画结束处理
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    public final HaojiaDetailFragment detailFragment;

    public HideAnimatorListener(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detailFragment.gujiaLayout.setVisibility(View.GONE);
        // Resets alpha to 1 so the skeleton is fully opaque the next time it is made visible.
        detailFragment.gujiaLayout.setAlpha(1);
    }
}
