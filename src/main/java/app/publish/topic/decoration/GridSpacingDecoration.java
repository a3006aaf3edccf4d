/*
 * Adds spacing between cells of a GridLayoutManager and paints colored bars in those gaps.
 * getItemOffsets reserves space to the right of every column but the last, and below every row but
 * the last. onDraw draws a bar to the right of and below each visible child, just outside its
 * margins.
 */
package app.publish.topic.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels, used both for the reserved offsets and for the painted bars.
     */
    public int spacing = 1;

    public Paint paint;

    public GridSpacingDecoration(Context context, int spacingPx, int color) {
        paint = new Paint();
        paint.setAntiAlias(true);
        spacing = spacingPx;
        // color is a color resource id, resolved through ContextCompat, not an ARGB value.
        paint.setColor(ContextCompat.getColor(context, color));
    }

    // draws a vertical line right of each child, then a horizontal line below each child
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Bars start at the child's edge plus its margin, so they fill the offset area rather than
        // cover the child.
        int childCount = parent.getChildCount();
        int childCount2;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + spacing;
            c.drawRect(left, top, right, bottom, paint);
        }
        // The second pass draws the horizontal bars under each child, spanning its width including
        // left and right margins.
        childCount2 = parent.getChildCount();
        int left2;
        int top2;
        int right2;
        int bottom2;
        for (int i = 0; i < childCount2; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            left2 = child.getLeft() - params.leftMargin;
            right2 = child.getRight() + params.rightMargin;
            top2 = child.getBottom() + params.bottomMargin;
            bottom2 = top2 + spacing;
            c.drawRect(left2, top2, right2, bottom2, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // The Rect is reused between calls, so it is cleared before any early return.
        outRect.set(0, 0, 0, 0);
        int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Views being removed have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // Requires a GridLayoutManager; any other layout manager makes this cast throw.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int childCount = parent.getAdapter().getItemCount();

        outRect.top = 0;
        outRect.left = 0;

        // no right spacing on the last column
        outRect.right = column == (spanCount - 1) ? 0 : spacing;

        // The row is worked out as position / spanCount, which matches the layout only when each
        // item spans one column. With 3 columns and 7 items, position 6 gives row 2, the same as 7
        // / 3, so it gets no bottom gap; position 4 gives row 1 and gets the spacing.
        outRect.bottom = position / spanCount == childCount / spanCount ? 0 : spacing;
    }
}
