/*
 * Drives a filter drawer made of a category grid, a list of filter groups such as brands, and a
 * low/high price pair. onCreate fetches the whole filter tree and caches it in preferences under
 * "the_whole_filter", falling back to that cache when the request fails or reports no success.
 * refreshCategories then either fills the grid or, with one row or fewer, hides it and loads the
 * first row's filter at once. Every displayed group passes through showSortRows, which sets
 * currentSort. Confirm posts FilterParams built from the prices and currentSort, while reset and
 * restoreFilter rewind or replay that selection.
 */
package app.filter.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterBrandBean;
import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.bean.SearchFilterSortBean;
import com.privinia.zzkit.view.filter.bean.FilterResponseBean;

import app.cache.ApiClient;
import app.filter.model.FilterParams;
import app.filter.model.StringPair;
import app.filter.popup2.CategorySelectPopup;
import app.util.JsonUtils;
import app.util.ToastUtils;
import filter.adapter.FilterGridAdapter;
import filter.adapter.FilterGroupAdapter;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends Fragment implements View.OnClickListener {

    public EditText lowPriceInput;

    public EditText highPriceInput;

    public Group categoryGroup;

    public RecyclerView categoryRecycler;

    public FilterGridAdapter categoryAdapter;

    public RecyclerView contentRecycler;

    public TextView subTitle;

    public FilterGroupAdapter brandAdapter;

    public FilterSort rootSort;

    public List<FilterSort> rows;

    public FilterSort currentSort;

    public CategorySelectPopup popupWindow;

    public List<FilterSort> sortedRows;

    public String lowPrice;

    public String highPrice;

    public String selectedSortJson;

    public View rootView;

    public boolean showCategories = true;

    public FilterSort filterSort;

    /**
     * Holds the request subscriptions from onCreate and loadCategoryFilter; clearing them in
     * onDestroy disposes them, so their callbacks stop reaching the fragment's views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These static accessors give helper classes such as LowPriceWatcher and SortListener access
     * to the fragment's fields.
     */
    public static EditText getHighPriceInput(FilterFragment fragment) {
        return fragment.highPriceInput;
    }


    public static EditText getLowPriceInput(FilterFragment fragment) {
        return fragment.lowPriceInput;
    }


    /**
     * Returns the raw list, so SortListener casts each element back to FilterSort.
     */
    public static List getRows(FilterFragment fragment) {
        return fragment.rows;
    }

    public static CategorySelectPopup getPopupWindow(FilterFragment fragment) {
        return fragment.popupWindow;
    }

    public static FilterSort getFilterSort(FilterFragment fragment) {
        return fragment.filterSort;
    }

    public static FilterSort getCurrentSort(FilterFragment fragment) {
        return fragment.currentSort;
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of this fragment.
     */
    public static FilterFragment newInstance() {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives a StringPair from the EventBus, with first being JSON filter facets and second being
     * a JSON brand list.
     */
    @Subscribe
    public void initFilterData(StringPair pair) {
        // showCategories is false once the tree has one row or fewer, and the list is then fed by
        // loadCategoryFilter, so EventBus brand data is ignored.
        if (!showCategories) {
            return;
        }
        // Builds one brand group: its sort rows come from the brand list JSON in pair.second, and
        // its rows are copied from the first facet of type "brand" in pair.first.
        FilterSort brand = new FilterSort();
        brand.type = "brand";
        brand.have_img = "0";
        brand.row_name = "品牌";


        List<FilterBrandBean> list = JsonUtils.fromJsonType(pair.second, new BrandListType(this).getType());
        brand.setSort_rows(list);

        ArrayList<SearchFilterSortBean.FilterBean> facets = JsonUtils.fromJsonType(pair.first, new SortListType(this).getType());

        // With null or empty facets, or no "brand" facet, setRows is never called and the group
        // keeps only its sort rows.
        if (facets != null && !facets.isEmpty()) {

            for (int i = 0; i < facets.size(); i++) {
                if (TextUtils.equals(facets.get(i).type, "brand")) {

                    brand.setRows(facets.get(i).rows);
                    break;
                }
            }
        }
        List<FilterSort> detailRows = new ArrayList<>();
        detailRows.add(brand);

        // rootSort wraps the single brand group, so the list shows one group and resetFilter has a
        // root to reset.
        rootSort = new FilterSort();
        rootSort.setRows(detailRows);
        showSortRows(rootSort);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Both strings are parsed only when both are non-empty, and a single filled side
            // passes through unchanged. Example: low "200" and high "50" swap in both the inputs
            // and the strings, giving low "50" and high "200".
            String lowPriceStr = lowPriceInput.getText().toString();
            String highPriceStr = highPriceInput.getText().toString();
            try {
                if (!TextUtils.isEmpty(lowPriceStr) && !TextUtils.isEmpty(highPriceStr)) {
                    float lowPrice = Float.parseFloat(lowPriceStr);
                    float highPrice = Float.parseFloat(highPriceStr);
                    if (lowPrice > highPrice) {
                        lowPriceInput.setText(highPriceStr);
                        highPriceInput.setText(lowPriceStr);
                        String temp = lowPriceStr;
                        lowPriceStr = highPriceStr;
                        highPriceStr = temp;
                    }
                }
            } catch (Exception e) {
                // A value that fails to parse ends the click here, after the tracking call, so
                // nothing is posted and the stored prices keep their old values.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The confirmed prices are kept so that restoreFilter can write them back into the
            // inputs.
            lowPrice = lowPriceStr;
            highPrice = highPriceStr;
            String originPage = getActivity().getClass().getCanonicalName();
            FilterSort sort = this.currentSort;
            // Nothing is posted unless the shown sort has a brand group. The JSON snapshot taken
            // here is what restoreFilter replays later.
            if (sort != null && sort.getBrand() != null) {
                selectedSortJson = JsonUtils.toJson(sort);
                FilterParams filterParams = new FilterParams(lowPriceStr, highPriceStr, sort.getBrand().getSelectedId(), sort.getBrand().getSelectedName(), sort.getSelectedAttrId(), sort, originPage);
                filterParams.selected = !showCategories;
                EventBus.getDefault().post(filterParams);
            }
        } else if (v.getId() == R.id.tv_reset) {
            resetFilter();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs on the io scheduler. In both the success and fallback paths,
        // showCategories becomes true only with more than one row. Example: a tree with one row
        // gives false, so the grid is hidden and that row's filter is loaded. An empty cache
        // leaves every field unchanged.
        ApiClient client = ApiClient.getInstance();
        disposables.add(client.request("/v1/cms/baike/get_filter", null, FilterResponseBean.class)
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        AppPreferences.preferences.putString("the_whole_filter", JsonUtils.toJson(bean.getData()));
                        filterSort = bean.getData();
                        rows = filterSort.getRows();
                        sortedRows = filterSort.getSortedRows();
                        showCategories = rows.size() > 1;
                        refreshCategories();
                    } else {
                        String filter = AppPreferences.preferences.getString("the_whole_filter", "");
                        if (!TextUtils.isEmpty(filter)) {
                            filterSort = JsonUtils.fromJson(filter, FilterSort.class);
                            rows = filterSort.getRows();
                            sortedRows = filterSort.getSortedRows();
                            showCategories = rows.size() > 1;
                            refreshCategories();
                        }
                    }
                }, error -> {
                    String filter = AppPreferences.preferences.getString("the_whole_filter", "");
                    if (!TextUtils.isEmpty(filter)) {
                        filterSort = JsonUtils.fromJson(filter, FilterSort.class);
                        rows = filterSort.getRows();
                        sortedRows = filterSort.getSortedRows();
                        showCategories = rows.size() > 1;
                        refreshCategories();
                    }
                }));

    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so later calls return the same views, with their
        // text and listeners still attached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.filter_drawer, container, false);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration with the EventBus only lasts while resumed, and the check stops a second
        // register or a missing unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(FilterFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_reset).setOnClickListener(this);

        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // lowPriceInput is null only on the first binding; because rootView is reused, adding the
        // watchers and decoration again would stack duplicates on the same views, and duplicate
        // decorations would add their spacing again.
        boolean firstBind = lowPriceInput == null;

        lowPriceInput = view.findViewById(R.id.et_low_price);

        highPriceInput = view.findViewById(R.id.et_high_price);

        if (firstBind) {
            highPriceInput.addTextChangedListener(new FilterSearchWatcher(this));

            lowPriceInput.addTextChangedListener(new LowPriceWatcher(this));
        }

        categoryGroup = view.findViewById(R.id.group_category);

        categoryRecycler = view.findViewById(R.id.rv_category);

        subTitle = view.findViewById(R.id.tv_subTitle);

        contentRecycler = view.findViewById(R.id.rv_category_content);

        // Both adapters are created anew on every binding, so they start empty until
        // refreshCategories or showSortRows fills them.
        brandAdapter = new FilterGroupAdapter();

        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        contentRecycler.setAdapter(brandAdapter);

        // The category grid has three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        categoryAdapter = new FilterGridAdapter(new SortListener(this));

        categoryRecycler.setLayoutManager(gridLayoutManager);

        categoryRecycler.setAdapter(categoryAdapter);

        if (firstBind) {
            categoryRecycler.addItemDecoration(new SpaceItemDecoration(this));
        }

        // Covers filter data that loaded before the views existed; the request callbacks call this
        // again once their data arrives.
        refreshCategories();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Expects the views to be bound and rows to be non-null, since both branches dereference them.
     */
    public final void refreshCategories() {
        if (showCategories) {
            categoryGroup.setVisibility(View.VISIBLE);
            categoryAdapter.setItems(rows, 12);
        } else {
            categoryGroup.setVisibility(View.GONE);
            if (rows.size() > 0) {
                loadCategoryFilter(rows.get(0));
            }
        }
    }

    /**
     * Clears the prices from both the inputs and the stored fields, then unchecks every grid item
     * and rewinds rootSort's selection before the list is shown again.
     */
    public void resetFilter() {
        highPriceInput.setText("");
        lowPriceInput.setText("");
        highPrice = "";
        lowPrice = "";
        // The adapter is null until onViewCreated runs, so the grid step is skipped before that.
        if (categoryAdapter != null) {
            List<FilterSort> items = categoryAdapter.items;
            if (items != null && items.size() > 0) {
                // Unchecks every grid item, and notifyDataSetChanged() then redraws the grid.
                for (FilterSort item : categoryAdapter.items) {
                    item.is_checked = 0;
                }

            }
            categoryAdapter.notifyDataSetChanged();
        }
        subTitle.setText("");

        if (rootSort != null) {
            rootSort.reset();
            showSortRows(rootSort);
        }
    }

    public static CategorySelectPopup setPopupWindow(FilterFragment fragment, CategorySelectPopup popupWindow) {
        fragment.popupWindow = popupWindow;
        return popupWindow;
    }

    /**
     * With the grid hidden, the shown sort also becomes rootSort, so resetFilter rewinds the
     * category-loaded groups. currentSort is what the confirm click reads.
     */
    public final void showSortRows(FilterSort sort) {
        if (!showCategories) {
            rootSort = sort;
        }
        currentSort = sort;
        brandAdapter.items = sort.getRows();
        brandAdapter.notifyDataSetChanged();

    }


    public void restoreFilter(String brandId, String brand) {
        // Replays the last confirmed snapshot; before any confirm, rootSort serves as the
        // snapshot. The JSON round trip produces new objects, so edits below do not touch the live
        // sort.
        if (TextUtils.isEmpty(selectedSortJson)) {
            selectedSortJson = JsonUtils.toJson(rootSort);
        }
        FilterSort sort = JsonUtils.fromJson(selectedSortJson, FilterSort.class);
        if (sort == null) {
            return;
        }

        // The row whose row_id matches the snapshot is checked in rows and in sortedRows, and
        // every other row is unchecked. A match in sortedRows overrides one in rows for the
        // subtitle, and an empty snapshot row_id unchecks everything and clears the subtitle.
        FilterSort selectedSort = null;
        for (FilterSort r : rows != null ? rows : new ArrayList<FilterSort>()) {
            if (!TextUtils.isEmpty(sort.row_id) && TextUtils.equals(sort.row_id, r.row_id)) {
                r.is_checked = 1;
                selectedSort = r;
            } else {
                r.is_checked = 0;
            }
        }
        for (FilterSort r : sortedRows != null ? sortedRows : new ArrayList<FilterSort>()) {
            if (!TextUtils.isEmpty(sort.row_id) && TextUtils.equals(sort.row_id, r.row_id)) {
                r.is_checked = 1;
                selectedSort = r;
            } else {
                r.is_checked = 0;
            }
        }
        subTitle.setText(selectedSort != null ? selectedSort.row_name : "");
        categoryAdapter.notifyDataSetChanged();

        FilterSort brandSet = sort.getBrand();
        if (brandSet != null) {

            // brandId is a comma-separated list: "12,40" gives ids ["12", "40"]. Rows are
            // re-checked only when it differs from the snapshot's selected ids, and an equal value
            // keeps the snapshot's selection as it is.
            if (!TextUtils.isEmpty(brandId)) {
                List<String> ids = new ArrayList<>(Arrays.asList(brandId.split(",")));
                if (!TextUtils.equals(brandId, brandSet.getSelectedId())) {
                    brandSet.getSelectedRows().clear();
                    for (FilterSort r : brandSet.getRows()) {
                        if (ids.contains(r.row_id)) {
                            r.is_checked = 1;
                            // Matches are appended to the selected rows, which are cleared above.
                            brandSet.getSelectedRows().add(r);
                        } else {
                            r.is_checked = 0;
                        }
                    }
                    if (brandSet.getSortedRows() != null) {
                        for (FilterSort r : brandSet.getSortedRows()) {
                            if (ids.contains(r.row_id)) {
                                r.is_checked = 1;
                            } else {
                                r.is_checked = 0;
                            }
                        }
                    }
                }
            } else {
                // An empty brandId clears the whole brand selection.
                brandSet.reset();
            }
            showSortRows(sort);
        }
        // Restores the prices from the last confirm or reset, or null before either has happened.
        lowPriceInput.setText(lowPrice);

        highPriceInput.setText(highPrice);
    }

    public void loadCategoryFilter(FilterSort sort) {
        // The loading indicator is shown only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
        Map<String, String> map = new HashMap<>();
        map.put("category_id", sort.row_id);
        map.put("page_id", "7");
        ApiClient client = ApiClient.getInstance();
        // The request sends the category's row_id and a fixed page_id of "7".
        disposables.add(client.request("/v1/cms/baike/get_filter_by_category_id", map, FilterResponseBean.class)
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideLoading();
                    }
                    // A response with no success or no data only hides the loading indicator,
                    // leaving the subtitle, the checks and the list as they were.
                    if (bean.isSuccess() && bean.getData() != null) {
                        subTitle.setText(sort.row_name);
                        if (sortedRows != null) {
                            for (FilterSort r : sortedRows) {
                                // Marks the chosen category in both lists by row_id, so the grid
                                // and the popup agree on the selection.
                                if (r.row_id.equals(sort.row_id)) {
                                    r.is_checked = 1;
                                } else {
                                    r.is_checked = 0;
                                }
                            }
                        }
                        if (rows != null) {
                            for (FilterSort r : rows) {
                                if (r.row_id.equals(sort.row_id)) {
                                    r.is_checked = 1;
                                } else {
                                    r.is_checked = 0;
                                }
                            }
                        }

                        categoryAdapter.notifyDataSetChanged();

                        // The returned group becomes currentSort, and in single-row mode it also
                        // becomes rootSort.
                        showSortRows(bean.getData());

                    }
                }, error -> {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideLoading();
                    }
                    //恢复选中状态
                    if (sortedRows != null && currentSort != null) {
                        // Re-checks the row of the still-displayed currentSort, so the grid shows
                        // the selection that is actually on screen.
                        for (FilterSort r : sortedRows) {
                            if (r.row_id.equals(currentSort.row_id)) {
                                r.is_checked = 1;
                            } else {
                                r.is_checked = 0;
                            }
                        }
                    }
                    ToastUtils.showWarningToast(getContext(), getString(R.string.toast_network_error));
                }));

    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(FilterFragment.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the visibility change to the base class first, then reports it to the analytics
        // helper.
        super.setUserVisibleHint(isVisibleToUser);                SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(FilterFragment.this, isVisibleToUser);
    }
}
