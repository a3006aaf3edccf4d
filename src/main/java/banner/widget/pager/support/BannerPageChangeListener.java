package banner.widget.pager.support;

import androidx.viewpager.widget.ViewPager;

import com.privinia.core.banner.AutoScrollBanner;

/**
 * Keeps a banner scrolling by itself: a drag pauses it, and each page reached (by swipe or by the
 * timer) queues the next step.
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AutoScrollBanner banner;

    public BannerPageChangeListener(AutoScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Restarting on each selection, also after a swipe, counts the next step from the page
        // just reached.
        if (banner.autoScroll) {
            banner.startAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Stopped while a finger drags, so the timer cannot move the page under it.
            banner.stopAutoScroll();
        } else if (state == ViewPager.SCROLL_STATE_IDLE && banner.autoScroll) {
            banner.startAutoScroll();
        }
    }
}
