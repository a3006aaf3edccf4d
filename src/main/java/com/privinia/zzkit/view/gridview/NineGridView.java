/*
 * Lays out up to nine image cells in a grid of equal squares. setAdapter takes the adapter's
 * images and keeps the first nine. It then derives columns and rows, reuses earlier cells or asks
 * the adapter for new ones, loads each image and binds taps. onMeasure gives every cell the same
 * size, and onLayout places the cells row by row with a fixed gap. The cell list outlives each
 * setAdapter call, so views created for a longer list are reused by shorter ones.
 */
package com.privinia.zzkit.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.gallery.grid.GridImageInfo;
import app.gallery.grid.NineGridAdapter;

/**
 * Up to nine images of a post: one image at the single-image size, four in two columns, any other
 * count in three; cells come from the adapter (createGridView) and a tapped cell goes to the
 * adapter's onImageItemClick with its position.
 */
public class NineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;

    public NineGridAdapter adapter;
    public List<GridImageInfo> images = new ArrayList<>();
    /**
     * Cells created so far, by position. The list is kept after removeAllViews so the next
     * setAdapter reuses cells instead of asking the adapter again.
     */
    public final List<NineGridViewWrapper> cells = new ArrayList<>();
    public int singleImageSize;
    public int gap;
    public int columns;
    public int rows;
    public int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 3 dp gap and the 200 dp default single-image size are converted to pixels, with
        // fractions dropped.
        gap = (int) (3 * getResources().getDisplayMetrics().density);
        singleImageSize = (int) (200 * getResources().getDisplayMetrics().density);
    }

    public void setSingleImageSize(int size) {
        this.singleImageSize = size;
        requestLayout();
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        List<GridImageInfo> list = adapter == null || adapter.images == null ? new ArrayList<>() : adapter.images;
        images = list.size() > MAX_COUNT ? list.subList(0, MAX_COUNT) : list;
        int count = images.size();
        // Four images give 2 columns; any other count is capped at 3 columns, so 1→1, 2→2, 5→3 and
        // 0→0. Rows round up, so 5 images in 3 columns need 2 rows.
        columns = count == 4 ? 2 : Math.min(count, 3);
        rows = columns == 0 ? 0 : (count + columns - 1) / columns;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            NineGridViewWrapper cell = i < cells.size() ? cells.get(i) : null;
            if (cell == null) {
                // A new view is needed only for positions past the existing cells. The adapter is
                // non-null here because count is above zero only when the adapter supplied images.
                cell = adapter.createGridView(getContext());
                cells.add(cell);
            }
            final int position = i;
            // The tap reads the images field at the time of the tap, so it passes the list set by
            // the most recent setAdapter.
            cell.setOnClickListener(v -> {
                if (this.adapter != null) {
                    this.adapter.onImageItemClick(getContext(), this, position, images);
                }
            });
            addView(cell);
            GridImageInfo info = images.get(i);
            // A nonzero resId takes priority; otherwise smallImageUrl is loaded into the cell
            // through Glide.
            if (info.resId != 0) {
                cell.setImageResource(info.resId);
            } else {
                Glide.with(getContext()).load(info.smallImageUrl).into(cell);
            }
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (images.size() == 1) {
            // The single image is a square of singleImageSize, shrunk to the available width when
            // that is smaller; with no width given, it keeps the full size.
            cellSize = width > 0 ? Math.min(singleImageSize, width) : singleImageSize;
            height = cellSize;
            width = cellSize;
        } else if (columns > 0) {
            // four images keep the three-column cell size, in two columns
            cellSize = (width - gap * 2) / 3;
            // Example: 300 px of width and a 3 px gap give cells of (300 − 6) / 3 = 98 px. Five
            // images in two rows are then 98 × 2 + 3 = 199 px high.
            height = cellSize * rows + gap * (rows - 1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
        }
        // An exact width spec is reported unchanged. Otherwise the computed width plus padding is
        // reported, which for one image is just the cell width.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = columns == 0 ? 0 : i % columns;
            int row = columns == 0 ? 0 : i / columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            // Each cell steps by cellSize plus gap; for example, index 4 in 3 columns sits at
            // column 1, row 1.
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
