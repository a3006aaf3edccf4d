/*
 * Adds equal spacing on all four sides of every category grid item. The size comes from g_2.a with
 * 4.5f and the fragment's context, computed once in the constructor, so the fragment must be
 * attached then.
 */
package app.filter.popup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.A.g_2;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final FilterFragment fragment;


    public SpaceItemDecoration(FilterFragment fragment) {
        this.fragment = fragment;
        this.spacing = g_2.a(fragment.getContext(), 4.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
