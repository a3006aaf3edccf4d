/*
 * One-shot pre-draw hook. On its first pass it unregisters itself, stores the tag container's
 * current width in the WorthTagView, then shows the tags. Returning false cancels that drawing
 * pass.
 */
package pricehistory.ui;

import android.view.ViewTreeObserver;

import com.privinia.zzkit.view.WorthTagView;

import java.util.List;

public class TagWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final WorthTagView view;
    public final List tags;

    public TagWidthPreDrawListener(WorthTagView wthtagview, List tagList) {
        view = wthtagview;
        tags = tagList;
    }

    @Override
    public boolean onPreDraw() {
        WorthTagView.getTagContainer(view).getViewTreeObserver().removeOnPreDrawListener(this);
        WorthTagView.setContainerWidth(view, WorthTagView.getTagContainer(view).getWidth());
        WorthTagView.showTags(view, tags);
        return false;
    }
}
