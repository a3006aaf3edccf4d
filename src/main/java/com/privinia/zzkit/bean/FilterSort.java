package com.privinia.zzkit.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the wiki filter tree (get_filter / get_filter_by_category_id): a category, a filter
 * group (brand, attributes) or one option. Groups hold their options in rows; the brand group also
 * holds every brand under its index letter in sort_rows. is_checked marks a picked option.
 */
public class FilterSort {
    public String row_id;
    public String row_name;
    public String row_url;
    public String type;
    public String have_img;
    public String letter;
    public int is_checked;
    public List<FilterSort> rows;
    public List<FilterBrandBean> sort_rows;
    public List<FilterSort> selected_rows;

    public FilterSort() {
    }

    public FilterSort(String row_id, String row_name) {
        this.row_id = row_id;
        this.row_name = row_name;
    }

    public List<FilterSort> getRows() {
        // Never returns null: an empty list is stored so later additions stay on this node.
        if (rows == null) {
            rows = new ArrayList<>();
        }
        return rows;
    }

    public void setRows(List<FilterSort> rows) {
        this.rows = rows;
    }

    public void setSort_rows(List<FilterBrandBean> sort_rows) {
        this.sort_rows = sort_rows;
    }

    /** All options under their index letters, in letter order; a node without sort_rows lists its rows. */
    public List<FilterSort> getSortedRows() {
        // This returns rows itself, not a copy, so changes through it change rows.
        if (sort_rows == null) {
            return getRows();
        }
        // Otherwise a new list each call, but its options are the same objects as in sort_rows, so
        // toggling one marks it there.
        List<FilterSort> sorted = new ArrayList<>();
        for (FilterBrandBean group : sort_rows) {
            if (group == null || group.list == null) {
                continue;
            }
            for (FilterSort row : group.list) {
                if (row != null) {
                    // This fills the option's own field, so getFirst_char groups it under its
                    // letter afterwards.
                    if (TextUtils.isEmpty(row.letter)) {
                        row.letter = group.letter;
                    }
                    sorted.add(row);
                }
            }
        }
        return sorted;
    }

    public char getFirst_char() {
        // An option with no letter files under '#'.
        return TextUtils.isEmpty(letter) ? '#' : letter.charAt(0);
    }

    /** The brand group among this node's rows, or null. */
    public FilterSort getBrand() {
        for (FilterSort row : getRows()) {
            if (TextUtils.equals(row.type, "brand")) {
                return row;
            }
        }
        return null;
    }

    /** The picked options of this group, in the order they were picked. */
    public List<FilterSort> getSelectedRows() {
        // Built once from is_checked and then cached; changes to is_checked made outside
        // onFilterItemClick and reset don't reach it.
        if (selected_rows == null) {
            selected_rows = new ArrayList<>();
            for (FilterSort row : getRows()) {
                if (row.is_checked == 1) {
                    selected_rows.add(row);
                }
            }
        }
        return selected_rows;
    }

    public String getSelectedId() {
        List<String> ids = new ArrayList<>();
        for (FilterSort row : getSelectedRows()) {
            // Repeats are dropped, e.g. picks "12", "12", "7" give "12,7"; nothing picked gives
            // "".
            if (!ids.contains(row.row_id)) {
                ids.add(row.row_id);
            }
        }
        return TextUtils.join(",", ids);
    }

    public String getSelectedName() {
        List<String> names = new ArrayList<>();
        for (FilterSort row : getSelectedRows()) {
            if (!names.contains(row.row_name)) {
                names.add(row.row_name);
            }
        }
        return TextUtils.join(",", names);
    }

    /** The picked options of every group but the brand group. */
    public String getSelectedAttrId() {
        List<String> ids = new ArrayList<>();
        for (FilterSort group : getRows()) {
            if (TextUtils.equals(group.type, "brand")) {
                continue;
            }
            // Each group's ids are joined, then the groups: "1,2" and "5" give "1,2,5". Groups
            // with nothing picked add no empty piece.
            String id = group.getSelectedId();
            if (!TextUtils.isEmpty(id)) {
                ids.add(id);
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * An option of this group was tapped: inGrid, the grid has already toggled rows[position];
     * otherwise position is in the sorted list (the "all" panel) and is toggled here. The same
     * option in the other list and the picked rows follow.
     */
    public void onFilterItemClick(int position, boolean inGrid) {
        List<FilterSort> list = inGrid ? getRows() : getSortedRows();
        if (position < 0 || position >= list.size()) {
            return;
        }
        FilterSort row = list.get(position);
        if (!inGrid) {
            row.is_checked = row.is_checked == 1 ? 0 : 1;
        }
        // Matched by row_id, because the same option can be a separate object in rows and in
        // sort_rows.
        for (FilterSort other : inGrid ? getSortedRows() : getRows()) {
            if (TextUtils.equals(other.row_id, row.row_id)) {
                other.is_checked = row.is_checked;
            }
        }
        List<FilterSort> selected = getSelectedRows();
        // Walked backwards so removals don't skip entries. Removing and then adding at the end
        // keeps the list in pick order.
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(selected.get(i).row_id, row.row_id)) {
                selected.remove(i);
            }
        }
        if (row.is_checked == 1) {
            selected.add(row);
        }
    }

    /** Unpicks every option of this node and of the groups under it. */
    public void reset() {
        // This node itself is unpicked too, since reset runs on each child.
        is_checked = 0;
        if (rows != null) {
            for (FilterSort row : rows) {
                row.reset();
            }
        }
        // Options under sort_rows are separate objects that the loop above never reaches.
        if (sort_rows != null) {
            for (FilterSort row : getSortedRows()) {
                row.is_checked = 0;
            }
        }
        if (selected_rows != null) {
            selected_rows.clear();
        }
    }
}
