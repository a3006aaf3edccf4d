/*
 * Draws one dot per page, centred in the view, and tracks the selected page by listening to the
 * ViewPager that setViewPager attaches. Positions are reduced to real indexes by toReal, which
 * takes the position modulo getCount. When infinite is set and the adapter is a
 * BannerPagerAdapter, getCount uses the real item count. After the adapter's data changes, call
 * onDataChanged so that current is recomputed.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import banner.widget.pager.support.BannerPagerAdapter;

/**
 * One dot per page of a ViewPager, the current page's filled. With an infinite banner the dots
 * count the real items.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public boolean infinite;
    public int current;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 3 dp in pixels. At a density of 2 that gives 6 px, with dot centres 24 px
        // apart.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that its page changes no longer move these dots. The
        // new pager must be non-null, because the listener is added without a check.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setInfinite(boolean infinite) {
        // This only redraws. current keeps its old index until onDataChanged runs or another page
        // is selected.
        this.infinite = infinite;
        invalidate();
    }

    public void onDataChanged() {
        current = viewPager == null ? 0 : toReal(viewPager.getCurrentItem());
        invalidate();
    }

    public int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        if (infinite && viewPager.getAdapter() instanceof BannerPagerAdapter) {
            return ((BannerPagerAdapter<?>) viewPager.getAdapter()).getRealCount();
        }
        return viewPager.getAdapter().getCount();
    }

    public int toReal(int position) {
        int count = getCount();
        // A count of 0 returns 0 and so avoids a division by zero. With 5 real items, banner
        // position 7 maps to dot 2.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float step = radius * 4;
        // Centres the row. For example, width 300, count 5 and step 24 give start (300 − 96) / 2 =
        // 102, so the dots sit at 102 to 198. With a count of 0 the loop draws nothing.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = toReal(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
