/*
 * A ViewPager that moves to the next page on a timer and shows RecyclerView adapters through a
 * BannerPagerAdapter wrapper. The constructor reads the styled attributes that set the interval,
 * the auto-scroll flag, the page width and infinite mode. setAdapter passes the page width and
 * infinite flag to the wrapper, so they must be set before it is called. Attaching to a window
 * schedules one delayed page step when auto-scroll is on, and detaching clears whatever is pending
 * on the shared handler. dispatchTouchEvent decides, for each gesture, whether the parent may take
 * vertical drags and whether a release counts as a click.
 */
package com.privinia.core.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import banner.widget.pager.support.BannerPageChangeListener;
import banner.widget.pager.support.BannerPagerAdapter;

public class AutoScrollBanner extends ViewPager {

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler();
    /**
     * Delay between automatic steps in milliseconds; the attribute is given in seconds, so the
     * default 5 becomes 5000.
     */
    public int scrollInterval;
    public boolean autoScroll;
    /**
     * Fraction of the pager width each page takes; it defaults to 1 and is handed to the adapter
     * wrapper in setAdapter.
     */
    public float pageWidth;
    /**
     * Where the current gesture began; each MOVE event compares against it to pick the drag axis.
     */
    public PointF downPoint = new PointF();
    /**
     * Set once a gesture has moved clearly along one axis; an up or cancel with it still false
     * calls performClick.
     */
    public boolean moved = false;
    /**
     * Checked when a scheduled step runs; when it is false, that step is skipped.
     */
    public boolean autoScrolling = true;
    public boolean infinite;

    public BannerPagerAdapter wrappedAdapter;

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollBanner);
        scrollInterval = array.getInteger(R.styleable.AutoScrollBanner_scrollInterval, 5) * 1000;
        autoScroll = array.getBoolean(R.styleable.AutoScrollBanner_auto_scroll, true);
        pageWidth = array.getFloat(R.styleable.AutoScrollBanner_pageWidth, 1);
        infinite = array.getBoolean(R.styleable.AutoScrollBanner_infinite, false);

        array.recycle();

        addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    public static BannerPagerAdapter getWrappedAdapter(AutoScrollBanner banner) {
        return banner.wrappedAdapter;
    }

    public static boolean isInfinite(AutoScrollBanner banner) {
        return banner.infinite;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the raw action is switched on, so pointer down and up events of extra fingers fall
        // through to the default handling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(ev.getX(), ev.getY());
                // Claims the gesture at once so an enclosing scroller cannot intercept before the
                // drag direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                boolean wasMoved = moved;
                moved = true;
                // Example: dy 20 and dx 10 gives 20 - 10 = 10 > 5, so the parent may intercept and
                // scroll vertically.
                if (Math.abs(ev.getY() - downPoint.y) - Math.abs(ev.getX() - downPoint.x) > 5f) {
                    // 垂直方向滑动距离大于水平距离，视为纵向滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(ev);
                }
                // A horizontal lead over 5 px keeps the parent locked out, so the pager owns the
                // swipe.
                if (Math.abs(ev.getX() - downPoint.x) - Math.abs(ev.getY() - downPoint.y) > 5f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
                // Neither axis leads by more than 5 px, so the movement is treated as jitter and a
                // later up event still counts as a click unless an earlier move was a real drag.
                moved = wasMoved;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void stopAutoScroll() {
        // Passing null removes every callback and message on this handler, so any pending step is
        // dropped.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoScroll() {
        // Clearing first means repeated calls leave at most one step from this method pending.
        stopAutoScroll();
        // Move to the next page after the interval, wrapping around at the end
        handler.postDelayed(() -> {
            if (autoScrolling) {
                // With 4 pages on page 3 the target is (3 + 1) % 4 = 0; a missing or empty adapter
                // targets 0.
                int count = getAdapter() == null ? 0 : getAdapter().getCount();
                setCurrentItem(count != 0 ? (getCurrentItem() + 1) % count : 0, true);
            }
        }, scrollInterval);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Schedules only when auto_scroll was true; the matching stopAutoScroll in
        // onDetachedFromWindow keeps the handler from stepping a detached view.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public <T extends RecyclerView.ViewHolder> void setAdapter(RecyclerView.Adapter<T> adapter) {
        // pageWidth and infinite are read now, so later changes to those fields do not reach this
        // wrapper.
        wrappedAdapter = new BannerPagerAdapter<>(adapter, pageWidth, infinite);
        setAdapter(wrappedAdapter);
    }

    public void setScrollInfinite(boolean infinite) {
        // Sets the wrapper's scrollMode to 2 for infinite and 0 otherwise; it does nothing when
        // the current adapter is not a BannerPagerAdapter, and it leaves the infinite field
        // unchanged.
        if (getAdapter() instanceof BannerPagerAdapter) {
            ((BannerPagerAdapter) getAdapter()).scrollMode = infinite ? 2 : 0;
        }
    }

}
