/*
 * Handles the category grid's events for a FilterFragment. Picking one grid item loads that
 * category's filter. Choosing "all" opens a CategorySelectPopup that is created once and kept on
 * the fragment. The popup is loaded with the whole filter tree and the current sort, and a pick
 * inside it also goes to loadCategoryFilter.
 */
package app.filter.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import c.A.g_2;

import com.privinia.zzkit.bean.FilterSort;

import filter.adapter.FilterListener;
import app.filter.popup2.CategorySelectPopup;

public class SortListener implements FilterListener {
    public final FilterFragment fragment;

    public SortListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index, String id) {
        // The index refers to the fragment's rows, the same list that refreshCategories gives to
        // the grid adapter.
        FilterSort sort = (FilterSort) FilterFragment.getRows(fragment).get(index);
        fragment.loadCategoryFilter(sort);
    }

    @Override
    public void onAllSelected() {
        if (FilterFragment.getPopupWindow(fragment) == null) {
            FilterFragment.setPopupWindow(fragment, new CategorySelectPopup(fragment.getContext(), (index, sort) -> fragment.loadCategoryFilter(sort)));
        }
        CategorySelectPopup popup = FilterFragment.getPopupWindow(fragment);
        FilterSort sort = FilterFragment.getFilterSort(fragment);
        FilterSort current = FilterFragment.getCurrentSort(fragment);

        // The popup is refreshed on every opening, so it reflects the tree and the sort as they
        // are now.
        popup.sort = sort;
        popup.adapter.setSelectedSort(sort, current);

        Context context = popup.context;
        // The popup is shown only for an Activity context, anchored to the window's decor view at
        // y 0, with x from g_2.e minus g_2.a of 315.
        if (context instanceof Activity) {
            int out = g_2.e(popup.context) - g_2.a(popup.context, 315.0F);
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, out, 0);
        }
    }
}
