/*
 * A StaggeredGridLayoutManager built from a span count and orientation, with the RecyclerView
 * detach callback overridden to do nothing.
 */
package app.home.data;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HomeLayoutManager extends StaggeredGridLayoutManager {

    public HomeLayoutManager(HomeTabFragment fragment, int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    // intentionally skips the default detach handling
    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {

    }

}
