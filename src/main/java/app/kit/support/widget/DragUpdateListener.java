package app.kit.support.widget;

import android.animation.ValueAnimator;

import com.privinia.zzkit.widget.AbsBaskTagView;

/**
 * Slides a tag released a little past the bottom edge back to where its drag began: the animator
 * runs from 1 (the release point storeX/storeY) to 0 (the drag's start), and the tag's stored
 * position is updated when it arrives.
 */
public class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AbsBaskTagView tagView;
    public final float storeX;
    public final float storeY;

    public DragUpdateListener(AbsBaskTagView tagView, float storeX, float storeY) {
        this.tagView = tagView;
        this.storeX = storeX;
        this.storeY = storeY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        float startX = AbsBaskTagView.getStartX(tagView);
        float startY = AbsBaskTagView.getStartY(tagView);
        // Linear between the two points. With start 100, store 300 and value 0.5, x is 200.
        float x = startX + (storeX - startX) * value;
        float y = startY + (storeY - startY) * value;
        // With the label on the left, the tag's anchor lies past the left label's width and the
        // edge margin.
        float currentX = tagView.showLeft
                ? tagView.getTranslationX() + tagView.leftTagLayout.getWidth() + AbsBaskTagView.getEdgeMargin(tagView)
                : tagView.getTranslationX();
        // The deltas go in as (dy, dx), y first.
        AbsBaskTagView.dragView(tagView, y - tagView.getTranslationY(), x - currentX);
        // Relies on the last frame giving exactly 0, so the position is synced once, at the end.
        if (value == 0f) {
            tagView.syncTagPosition();
        }
    }
}
