/*
 * Forwards each adapter data change to the banner holder's indicator, so the indicator refreshes
 * whenever the observed adapter reports onChanged.
 */
package app.feed.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.Banner2Holder;

public class Banner2DataObserver extends RecyclerView.AdapterDataObserver {
    public final Banner2Holder holder;

    public Banner2DataObserver(Banner2Holder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged() {
        Banner2Holder.getIndicator(this.holder).onDataChanged();
    }
}
