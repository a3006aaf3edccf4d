/*
 * Gives every child of a filter group's grid the same spacing on all four sides, so neighbouring
 * cells end up separated by twice that amount.
 */
package filter.sort.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final View view;

    public ChildSpacingDecoration(FilterGroupHolder groupHolder, View view) {
        this.view = view;
        // The spacing is computed once from the view's context and reused for every item.
        this.spacing = c.A.g_2.a(view.getContext(), 4.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
