/*
 * Spaces the two-column child grid of a catalog row, taking sizes from that row's holder. Items in
 * span 0 get smallPadding on the right, items in any other span get it on the left, so the two
 * columns sit twice smallPadding apart; every item gets largePadding below.
 */
package app.detail.catalog.page;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final CatalogDialogFragment.CatalogItemHolder holder;

    public GridSpacingDecoration(CatalogDialogFragment.CatalogItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views without grid layout params get no offsets.
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) layoutParams;
            if (gridLayoutParams.getSpanIndex() == 0) {
                outRect.right = holder.smallPadding;
            } else {
                outRect.left = holder.smallPadding;
            }
            outRect.bottom = holder.largePadding;
        }
    }
}
