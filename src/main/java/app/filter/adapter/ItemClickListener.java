/*
 * Callback that receives the adapter position of a clicked row.
 */
package app.filter.adapter;

public interface ItemClickListener {
    void onItemClick(int position);
}
