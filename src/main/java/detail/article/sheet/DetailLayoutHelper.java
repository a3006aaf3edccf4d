/*
 * Smooth scroller whose vertical snap preference of -1 (SNAP_TO_START) scrolls until the target
 * row aligns with the list's top.
 */
package detail.article.sheet;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class DetailLayoutHelper extends LinearSmoothScroller {

    public DetailLayoutHelper(DetailBottomSheetFragment fragment, Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return -1;
    }
}
