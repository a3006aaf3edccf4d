/*
 * Callback used by the grid adapters to report either a tapped option's position and row_id or a
 * tap on the "全部" entry.
 */
package filter.adapter;

public interface FilterListener {
    void onItemSelected(int position, String rowId);//点击item

    void onAllSelected();//点击全部
}
