/*
 * Wraps a RecyclerView adapter as a ViewPager adapter, and each page binds a fresh view holder at
 * its item's real position. In infinite mode the page count is the item count times REPEAT, and
 * every pager position maps back to an item by modulo. Changes on the inner adapter are passed on
 * as full refreshes, and every page then reports POSITION_NONE, so all pages are rebuilt.
 */
package banner.widget.pager.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Shows a RecyclerView adapter's items as the pages of an AutoScrollBanner. In scroll mode 2
 * (infinite) a list of two or more items repeats, so swiping and auto scrolling never reach an end.
 */
public class BannerPagerAdapter<T extends RecyclerView.ViewHolder> extends PagerAdapter {
    public static final int REPEAT = 1000;
    public final RecyclerView.Adapter<T> adapter;
    public final float pageWidth;
    public int scrollMode;

    public BannerPagerAdapter(RecyclerView.Adapter<T> adapter, float pageWidth, boolean infinite) {
        this.adapter = adapter;
        this.pageWidth = pageWidth;
        this.scrollMode = infinite ? 2 : 0;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public int getRealCount() {
        return adapter.getItemCount();
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        // An empty list maps every position to 0 instead of dividing by zero. With 5 items, pager
        // position 2347 shows item 2.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // A single item is never repeated. With 5 items in mode 2 the pager gets 5000 pages; in
        // any other mode it gets 5.
        return scrollMode == 2 && count > 1 ? count * REPEAT : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int real = toRealPosition(position);
        // Each page gets a new holder, and none are recycled.
        T holder = adapter.createViewHolder(container, adapter.getItemViewType(real));
        adapter.bindViewHolder(holder, real);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On a refresh every page counts as gone, so notifyDataSetChanged rebuilds and rebinds all
        // of them.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }
}
