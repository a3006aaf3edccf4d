package app.kit.support.widget;

import android.view.View;

import com.privinia.zzkit.widget.AbsBaskTagView;

/**
 * Run after a tag on the right edge was resized: keeps it inside its container's right margin.
 */
public class PostRunnable implements Runnable {
    public final AbsBaskTagView tagView;

    public PostRunnable(AbsBaskTagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void run() {
        View parent = (View) tagView.getParent();
        // A tag that is not attached has no bounds to clamp against.
        if (parent == null) {
            return;
        }
        // E.g. parent 1080, tag 300 and margin 20 give 760.
        float maxX = parent.getWidth() - tagView.getWidth() - AbsBaskTagView.getContainerMargin(tagView);
        // Only the right edge is held; the left is left alone.
        if (tagView.getTranslationX() > maxX) {
            tagView.setTranslationX(maxX);
        }
    }
}
