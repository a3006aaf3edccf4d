/*
 * One-shot global-layout callback for a video page. Once the video view has been laid out, it pins
 * all four edges of the tag container to the video view, then fills the tags and shows them
 * briefly.
 */
package app.bask.imagevideo;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.zzkit.base.R;

public class LayoutAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoPageFragment owner;

    public LayoutAdjustListener(VideoPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the constraint change, which causes another layout pass, does not run
        // this again.
        VideoPageFragment.videoViewOf(owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 把标签布局的约束都指向 video_view
        ConstraintLayout.LayoutParams childLp = (ConstraintLayout.LayoutParams) VideoPageFragment.tagContainerOf(owner).getLayoutParams();
        childLp.topToTop = R.id.video_view;
        childLp.bottomToBottom = R.id.video_view;
        childLp.startToStart = R.id.video_view;
        childLp.endToEnd = R.id.video_view;
        childLp.validate();
        VideoPageFragment.fillTags(owner);
        VideoPageFragment.showTagsBrieflyOf(owner);
    }
}
