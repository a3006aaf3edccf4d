/*
 * Staggered grid layout manager whose detach callback is empty; the fragment argument is not
 * stored.
 */
package app.home.data;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredLayout extends StaggeredGridLayoutManager {
    public StaggeredLayout(HomeTabFragment fragment, int items, int itemWidth) {
        // The two ints go to StaggeredGridLayoutManager's (spanCount, orientation) constructor, in
        // that order.
        super(items, itemWidth);
    }

    // Empty on purpose: skips the default detach handling.
    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
    }
}
