package app.bask.imagevideo;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.zzkit.base.R;

/**
 * Runs once, after the first layout of the video view, and then points the tag layout's
 * constraints at that view.
 */
public class LayoutAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoPageFragment owner;

    public LayoutAdjustListener(VideoPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not redo this work or loop.
        VideoPageFragment.getVideoView(owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 把标签布局的约束都指向 video_view
        ConstraintLayout.LayoutParams childLp = (ConstraintLayout.LayoutParams) VideoPageFragment.getTagLayout(owner).getLayoutParams();
        childLp.h = R.id.video_view;
        childLp.k = R.id.video_view;
        childLp.s = R.id.video_view;
        childLp.u = R.id.video_view;
        // Applies the changed constraint fields before the tags are rendered against the new
        // bounds.
        childLp.c();
        VideoPageFragment.renderTags(owner);
        VideoPageFragment.flashControls(owner);
    }
}
