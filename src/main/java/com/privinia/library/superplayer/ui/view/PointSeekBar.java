/*
 * Wraps a platform SeekBar with max 100 in a FrameLayout and lays round dots over it, one per
 * Point, each at the track position of its progress. The inner bar's events go to changeListener
 * with this view as the source. Dot taps go to pointClickListener with the dot's index in the list
 * last given to setPointList. pointViews and pointList run in parallel by index. setPointList
 * places dots from the bar's current width, and onSizeChanged sets their margins again when this
 * view's size changes.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar with marked points over it. Each point is a small dot placed at its progress; a tap
 * on a dot reports its index.
 */
public class PointSeekBar extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public static class Point {
        public final int progress;
        public final int color;

        public Point(int progress, int color) {
            this.progress = progress;
            this.color = color;
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(PointSeekBar seekBar);

        void onStopTrackingTouch(PointSeekBar seekBar);
    }

    public interface OnSeekBarPointClickListener {
        void onSeekBarPointClick(View view, int index);
    }

    public final SeekBar seekBar;
    public final List<View> pointViews = new ArrayList<>();
    public OnSeekBarChangeListener changeListener;
    public OnSeekBarPointClickListener pointClickListener;
    /**
     * A copy of the points last given to setPointList. Index i matches pointViews.get(i), and
     * onSizeChanged reads each progress from here.
     */
    private List<Point> pointList = new ArrayList<>();

    public PointSeekBar(Context context) {
        this(context, null);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
    }

    public void setProgress(int progress, int secondaryProgress) {
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public int getMax() {
        return seekBar.getMax();
    }

    /** Where the track starts, in this view. */
    public int getLeftMargin() {
        return seekBar.getLeft() + seekBar.getPaddingLeft();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnPointClickListener(OnSeekBarPointClickListener listener) {
        this.pointClickListener = listener;
    }

    public void setPointList(List<Point> points) {
        // Old dots are removed first, so calling this again replaces the markers instead of
        // stacking a second set.
        for (View view : pointViews) {
            removeView(view);
        }
        pointViews.clear();
        pointList = new ArrayList<>(points);
        // Dot diameter of 6 dp in pixels: at density 2 it is 12 px.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(point.color);
            dot.setBackground(shape);
            // Each click listener keeps its own copy of the index, the point's position in the
            // list passed here.
            int index = i;
            dot.setOnClickListener(v -> {
                if (pointClickListener != null) {
                    pointClickListener.onSeekBarPointClick(v, index);
                }
            });
            LayoutParams params = new LayoutParams(size, size, android.view.Gravity.CENTER_VERTICAL);
            // Before the bar is laid out its width is 0. The margins are set again in
            // onSizeChanged once the size is known.
            int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            // Centres the dot on its progress. With a 300 px track, progress 25 of max 100 and a
            // 12 px dot, the margin is left + 75 - 6 = left + 69. Math.max(1, ...) keeps a max of
            // 0 from dividing by zero.
            params.leftMargin = getLeftMargin() + track * point.progress / Math.max(1, getMax()) - size / 2;
            pointViews.add(dot);
            addView(dot, params);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int left = getPaddingLeft() + seekBar.getPaddingLeft();
        // The track width comes from the new width w minus this layout's padding and the bar's,
        // since the bar fills the layout.
        int track = w - getPaddingLeft() - getPaddingRight() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        for (int i = 0; i < pointViews.size() && i < pointList.size(); i++) {
            LayoutParams params = (LayoutParams) pointViews.get(i).getLayoutParams();
            // The same centring as in setPointList, using params.width, the dot size set there.
            params.leftMargin = left + track * pointList.get(i).progress / Math.max(1, getMax()) - params.width / 2;
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (changeListener != null) {
            changeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
    }
}
