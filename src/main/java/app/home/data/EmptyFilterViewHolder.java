/*
 * A filter holder that accepts the fragment but does nothing when a checked tab is dispatched.
 */
package app.home.data;

import android.view.ViewGroup;

import com.privinia.zzkit.holders.FilterViewHolder;

public class EmptyFilterViewHolder extends FilterViewHolder {
    public EmptyFilterViewHolder(HomeTabFragment homeTabFragment, ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public void dispatchCheckedTab() {
    }
}
