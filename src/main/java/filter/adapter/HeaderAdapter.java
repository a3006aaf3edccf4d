/*
 * Adapter contract for section headers: a header id per position, where -1 means no header, plus
 * creating and binding header holders.
 */
package filter.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderAdapter<T extends RecyclerView.ViewHolder> {

    T createHeaderViewHolder(ViewGroup parent, int viewType);

    void bindHeader(T holder, int position);

    long getHeaderId(int position);
}
