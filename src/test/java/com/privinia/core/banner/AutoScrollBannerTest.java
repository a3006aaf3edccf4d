/*
 * Checks that AutoScrollBanner, inflated from the home banner layout and given a three-item
 * adapter, advances one page per five seconds of main-looper time. The banner's current item is a
 * position in a wrapping adapter. The first two steps therefore compare raw positions, and the
 * wrap is checked by mapping back through toRealPosition.
 */
package com.privinia.core.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.xins.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home banner turns its pages by itself, wrapping from the last item to the first. */
@RunWith(RobolectricTestRunner.class)
public class AutoScrollBannerTest {

    /**
     * Fixed three-page adapter whose rows are plain TextViews labelled with their position. The
     * count of 3 makes the third step land past the last item.
     */
    static class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("page " + position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void scrollsByItselfAndWraps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.home_banner, null);
        AutoScrollBanner banner = row.findViewById(R.id.banner);
        banner.setAdapter(new Pages());
        // Setting the content view attaches the banner to the activity's window before the looper
        // is advanced.
        activity.setContentView(row);
        // start is whatever position the banner chose at first, not necessarily 0, so the first
        // two checks are relative to it.
        int start = banner.getCurrentItem();

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(start + 1, banner.getCurrentItem());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(start + 2, banner.getCurrentItem());
        // infinite: the page after the third item shows the first one again
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Three steps on a three-item banner map back to real position 0. For example, with start
        // at real 0, the positions start+1, start+2 and start+3 map to real 1, 2 and 0.
        assertEquals(0, AutoScrollBanner.getWrappedAdapter(banner).toRealPosition(banner.getCurrentItem()));
    }
}
