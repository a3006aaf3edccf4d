/*
 * Forwards each adapter data change to the banner holder's indicator, so the indicator refreshes
 * whenever the observed adapter reports onChanged.
 */
package app.feed.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.BannerHolder;

public class BannerDataObserver extends RecyclerView.AdapterDataObserver {
    public final BannerHolder holder;

    public BannerDataObserver(BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged() {
        BannerHolder.getIndicator(this.holder).onDataChanged();
    }
}
