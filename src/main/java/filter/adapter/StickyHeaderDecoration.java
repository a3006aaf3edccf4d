/*
 * Draws section headers and dividers over a RecyclerView. getItemOffsets leaves a gap above each
 * section's first item for its header and below every item except the last for a divider.
 * onDrawOver paints headers into those gaps, keeps the first visible header pinned at the top
 * until the next section's header pushes it up, and draws dividers between items of one section.
 * Both passes share header holders through getOrCreateHeaderView and headerCache, and both read
 * the divider, so setDivider must run before layout.
 */
package filter.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import device.DeviceInfo;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public final HeaderAdapter adapter;
    /**
     * Holders are keyed by header id and never evicted here, so each id keeps the holder bound on
     * its first request.
     */
    public final androidx.collection.LongSparseArray<RecyclerView.ViewHolder> headerCache;
    public final Rect tempRect = new Rect();
    public Drawable divider;

    public StickyHeaderDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
        this.headerCache = new androidx.collection.LongSparseArray<>(10);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // A position starts a section when its id is not -1 and it is the first item or differs
        // from the previous item's id; ids 5,5,7 give headers at positions 0 and 2.
        boolean isHeader = pos != RecyclerView.NO_POSITION && adapter.getHeaderId(pos) != -1 &&
                (pos == 0 || adapter.getHeaderId(pos) != adapter.getHeaderId(pos - 1));
        boolean isLastItem = pos == parent.getAdapter().getItemCount() - 1;

        int itemHeight = 0;
        if (isHeader) {
            RecyclerView.ViewHolder headerView = getOrCreateHeaderView(parent, pos);
            // The height comes from the cached, already laid-out header, so the gap matches the
            // height drawn later in onDrawOver.
            itemHeight = headerView.itemView.getHeight();
        }

        int dividerHeight = 0;
        if (!isLastItem) {
            dividerHeight = divider.getIntrinsicHeight();
        }

        outRect.set(0, itemHeight, 0, dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long previousHeaderId = -1;

        // Dividers are inset 35 dp from the left; with clipToPadding they also skip the left and
        // right padding.
        int dividerLeft = DeviceInfo.dimenDpToPx(parent.getContext(), 35.0F);
        int dividerRight;
        if (parent.getClipToPadding()) {
            dividerLeft += parent.getPaddingLeft();
            dividerRight = parent.getWidth() - parent.getPaddingRight();
        } else {
            dividerRight = parent.getWidth();
        }

        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);

            if (adapterPos != RecyclerView.NO_POSITION && adapter.getHeaderId(adapterPos) != -1) {
                long headerId = adapter.getHeaderId(adapterPos);
                // Only the first visible child of each header id draws a header, so a section gets
                // one header per frame.
                if (headerId != previousHeaderId) {
                    previousHeaderId = headerId;
                    View headerView = getOrCreateHeaderView(parent, adapterPos).itemView;
                    c.save();
                    final int headerHeight = headerView.getHeight();

                    int left = child.getLeft();
                    // The header sits directly above the child, in the gap getItemOffsets
                    // reserved.
                    int top = ((int) child.getY()) - headerHeight;

                    if (layoutPos == 0) {
                        // The first visible header sticks to the top until the next section's header pushes it up
                        int visibleCount = parent.getChildCount();
                        long currentHeaderId = adapter.getHeaderId(adapterPos);
                        boolean pushedUp = false;
                        // Finds the first later child from another section; offset is its y minus
                        // both header heights. With both headers 40 px and that child at y=70,
                        // offset is -10, so the current header slides up to meet the next one; at
                        // y=120 it is 40 and nothing is pushed.
                        for (int next = 1; next < visibleCount; next++) {
                            int nextPos = parent.getChildAdapterPosition(parent.getChildAt(next));
                            if (nextPos == RecyclerView.NO_POSITION || adapter.getHeaderId(nextPos) == currentHeaderId) {
                                continue;
                            }
                            int offset = (int) parent.getChildAt(next).getY()
                                    - (getOrCreateHeaderView(parent, nextPos).itemView.getHeight() + headerHeight);
                            if (offset < 0) {
                                top = offset;
                                pushedUp = true;
                            }
                            break;
                        }
                        // When nothing pushes, the header is clamped to 0 so it stays visible at
                        // the top while its section scrolls under it.
                        if (!pushedUp) {
                            top = Math.max(0, top);
                        }
                    }

                    c.translate(left, top);
                    headerView.setTranslationX(left);
                    headerView.setTranslationY(top);
                    headerView.draw(c);
                    c.restore();
                }
            }

            c.save();
            // A divider is drawn only when the next item has the same header id and the child is
            // not the last visible one.
            if (layoutPos != count - 1 && adapterPos != RecyclerView.NO_POSITION
                    && adapter.getHeaderId(adapterPos + 1) == adapter.getHeaderId(adapterPos)) {
                parent.getDecoratedBoundsWithMargins(child, tempRect);
                // Clipping keeps the divider inside the inset and out of the top and bottom
                // padding.
                c.clipRect(dividerLeft, parent.getPaddingTop(), dividerRight, parent.getHeight() - parent.getPaddingBottom());
                // The bottom of the decorated bounds includes the offset reserved below the item;
                // adding translationY lets the divider follow item animations.
                int dividerBottom = tempRect.bottom + Math.round(child.getTranslationY());
                int dividerTop = dividerBottom - divider.getIntrinsicHeight();
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
            c.restore();
        }
    }

    /**
     * On a cache miss, creates the holder with the position as the view-type argument, binds it,
     * then measures and lays it out at the origin before caching, since it is drawn directly and
     * never attached to the parent.
     */
    public final RecyclerView.ViewHolder getOrCreateHeaderView(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(headerId);
        if (holder != null) {
            return holder;
        }

        holder = adapter.createHeaderViewHolder(parent, position);
        View header = holder.itemView;
        adapter.bindHeader(holder, position);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        // An unspecified height spec lets the header take the height its layout params ask for,
        // while the width is tied to the parent minus padding.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(),  View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        headerCache.put(headerId, holder);
        return holder;
    }
}
