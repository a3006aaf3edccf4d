/*
 * Decides on each scroll whether the pinned filter bar above the list is shown, based on where the
 * in-list filter item sits. It reads the layout manager, adapter, container and both filter
 * holders through static accessors on HomeTabFragment. Whenever the bar switches state, the
 * checked tab and scroll offset are copied from the holder being hidden to the one being shown.
 */
package app.home.data;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privinia.zzkit.holders.FilterViewHolder;

// Shows the pinned filter bar once the list has scrolled past the in-list filter item
// and keeps the state of both filter holders in sync.
public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    /**
     * Read again on every scroll event, so the fragment's layout manager, adapter and holders may
     * change between calls.
     */
    public final HomeTabFragment owner;

    public ScrollVisibilityListener(HomeTabFragment homeTabFragment) {
        this.owner = homeTabFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int mScrollPos;
        // A LinearLayoutManager gives a single first-visible position; any other manager is cast
        // to StaggeredGridLayoutManager, so another type throws ClassCastException here.
        if (HomeTabFragment.getLayoutManager(owner) instanceof LinearLayoutManager) {
            mScrollPos = ((LinearLayoutManager) HomeTabFragment.getLayoutManager(owner)).findFirstVisibleItemPosition();
        } else {
            // Passing null makes the manager allocate the per-span array; only span 0's first
            // visible position is used.
            mScrollPos = ((StaggeredGridLayoutManager) HomeTabFragment.getLayoutManager(owner)).findFirstVisibleItemPositions((int[]) null)[0];
        }

        // Despite its name, this holds the adapter position of the filter item and is the
        // threshold that the first visible position is compared with.
        int itemCount = HomeTabFragment.getAdapter(owner).findFilterPosition();
        FilterViewHolder fh = HomeTabFragment.findFilterHolder(owner);
        int top = -1;
        // The filter item's top offset is read only when it is the first visible item, and child 0
        // is taken to be that item; otherwise top stays -1, which counts as scrolled past. Example
        // with the filter at position 3: first visible 3 with top 12 leaves the bar hidden, while
        // top 0 or -5 shows it.
        if (itemCount == mScrollPos) {
            top = recyclerView.getChildAt(0).getTop();
        }

        // First visible at 5 with the filter at 3 gives top -1, so the else branch below shows the
        // bar; first visible at 2 goes to the outer else and hides it.
        if (mScrollPos >= itemCount) {
            // The filter item is first but not yet at the top edge, so the in-list copy is still
            // fully in view and the bar stays hidden.
            if (top > 0) {
                boolean wasVisible = HomeTabFragment.getContainer(owner).getVisibility() == View.VISIBLE;
                HomeTabFragment.getContainer(owner).setVisibility(View.INVISIBLE);
                if (wasVisible && fh != null && HomeTabFragment.getFilterHolder(owner) != null) {
                    // Copies the pinned bar's state back into the in-list holder as it hides.
                    fh.selectTab(HomeTabFragment.getFilterHolder(owner).getCheckedIndex(), HomeTabFragment.getFilterHolder(owner).getScrollOffset());
                }
            } else {
                // The early return keeps the state copy to the moment the bar switches on, not to
                // every scroll event.
                if (HomeTabFragment.getContainer(owner).getVisibility() == View.VISIBLE) {
                    return;
                }
                HomeTabFragment.getContainer(owner).setVisibility(View.VISIBLE);
                if (fh != null && HomeTabFragment.getFilterHolder(owner) != null) {
                    HomeTabFragment.getFilterHolder(owner).selectTab(fh.getCheckedIndex(), fh.getScrollOffset());
                }
            }
        } else {
            // An INVISIBLE bar is left alone; from VISIBLE or GONE it is set to INVISIBLE and the
            // pinned state is copied back once.
            if (HomeTabFragment.getContainer(owner).getVisibility() == View.INVISIBLE) {
                return;
            }
            HomeTabFragment.getContainer(owner).setVisibility(View.INVISIBLE);
            if (fh != null && HomeTabFragment.getFilterHolder(owner) != null) {
                fh.selectTab(HomeTabFragment.getFilterHolder(owner).getCheckedIndex(), HomeTabFragment.getFilterHolder(owner).getScrollOffset());
            }
        }
    }
}
