/*
 * Each time the scroll state changes, including when scrolling stops, the staggered grid is told
 * to recompute which column each item goes in.
 */
package app.wiki.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredScrollListener
        extends RecyclerView.OnScrollListener {

    public final StaggeredGridLayoutManager layoutManager;

    public StaggeredScrollListener(WikiFragment fragment, StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        layoutManager.invalidateSpanAssignments();
    }
}
