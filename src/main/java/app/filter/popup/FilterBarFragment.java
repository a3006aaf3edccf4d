/*
 * Drives a filter bar with a sort label, an optional brand label and a "more" label. The filter
 * JSON from the arguments, or from setFilterData, is parsed into entries, and parseFilters splits
 * them into sort rows and brand rows. A sort tap opens a SortPopupWindow, and each pick posts a
 * StringTriple of the sort row_id, the brand ids and the activity class name on EventBus. A brand
 * tap opens a GridFilterPopup, whose confirm writes ids back through the static accessors. While
 * resumed, StringPair and FilterParams events refill the brand lists and ids. The shared state is
 * the comma-separated selectedIds string, which the label, events and host all read.
 */
package app.filter.popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.R;
import com.privinia.zzkit.bean.FilterBrandBean;
import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import app.filter.model.FilterParams;
import app.filter.model.StringPair;
import app.filter.model.StringTriple;
import app.base.common.util.StringUtils;
import app.util.JsonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏：排序、品牌和更多筛选入口
 */
public class FilterBarFragment extends Fragment{

    private View rootView;

    public TextView sortTextView;
    public TextView brandTextView, moreTextView;
    private ImageView brandArrowView;

    /**
     * Built on the first sort tap and reused afterwards; setFilterData dismisses and discards it.
     */
    private SortPopupWindow sortPopup;
    /**
     * Built on the first brand tap and kept; each opening reloads its rows through setRows, so new
     * brand rows reach it without a rebuild.
     */
    private GridFilterPopup brandPopup;

    private ArrayList<SearchFilterSortBean.FilterBean> filterBeans;
    private boolean showBrand;

    /**
     * Rows of the entry whose type is "sort"; it stays null when there is no such entry, and then
     * a sort tap opens nothing.
     */
    private List<FilterSort> sortRows = null;
    /**
     * Brand rows shown in the popup and searched first for the label; replaced by parseFilters or
     * by FilterParams events.
     */
    private List<FilterSort> brandRows = new ArrayList<>();

    /**
     * Position in sortRows of the chosen sort; 0 is the first row, and for it the label shows the
     * sort entry's tab_name in the plain colour.
     */
    private int selectedIndex;
    /**
     * row_id of the chosen sort row, starting as the first row's id; it is the first element of
     * the StringTriple posted by a sort pick or a brand confirm.
     */
    private String selectedRowId;
    /**
     * Chosen brand ids as one string, split on commas wherever it is read, e.g. "12,40"; it is
     * null until an event, confirm or reset sets it.
     */
    private String selectedIds;
    private SearchFilterSortBean.FilterBean selectedBean;
    /**
     * When both the activity and the parent fragment implement PriceRangeListener, the activity
     * wins because onCreate checks it last.
     */
    private PriceRangeListener host;

    /**
     * Sort row from the last FilterParams event; its row_id decides whether a later event reloads
     * the brand lists.
     */
    private FilterSort selectedFilter;
    /**
     * Passed to the host as brand text; emptied when the brand popup or "more" opens, and set to
     * null on brand confirm.
     */
    private String selectedBrandNames;
    /**
     * Fallback list for resolving label names, and the count that tells the popup whether to
     * truncate; StringPair events append to it, FilterParams events replace it.
     */
    private List<FilterSort> allSortRows = new ArrayList<>();

    /**
     * Clears the ids, returns sorting to position 0, greys "more" and notifies the host; it
     * touches the labels, so the view must already exist.
     */
    public void reset() {
        selectedIds = "";
        selectedIndex = 0;
        updateSortText(selectedIndex);
        moreTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
        if (host != null) host.onRangeReset();
    }

    /**
     * Toggles the sort popup under the label, closing an open brand popup first so that only one
     * shows. The click is tracked on every path, including the early return.
     */
    @SensorsDataInstrumented
    private void onSortClick(View v) {
        if (sortRows == null || sortRows.isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }
        // A tap while the popup is open closes it instead of reopening it.
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            if (sortPopup == null) {
                // The pick callback reads sortRows.get(index) at pick time, so the popup's rows
                // must match sortRows; setFilterData drops the popup to keep them in step.
                sortPopup = new SortPopupWindow(requireActivity(), sortRows,
                        index -> {
                            // selectedIndex and selectedRowId are updated before posting, so the
                            // event carries the new row with the current brand ids.
                            selectedIndex = index;
                            updateSortText(selectedIndex);
                            selectedRowId = sortRows.get(index).row_id;
                            // getActivity() must be non-null here; its canonical class name
                            // becomes the third element of the StringTriple.
                            final String className = getActivity().getClass().getCanonicalName();
                            EventBus.getDefault().post(new StringTriple(selectedRowId, getSelectedIds(), className));
                        });
            }
            // Set on every opening: whenever the popup closes, the label is redrawn from
            // selectedIndex and the arrow goes back to angle_down_4.
            sortPopup.setOnDismissListener(() -> updateSortText(selectedIndex));
            sortPopup.showAt(v, selectedIndex);

            // While the popup is open the label is highlighted with the angle_down_5 arrow,
            // whatever row is chosen.
            sortTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
            sortTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.angle_down_5, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Example: index 0 shows selectedBean.tab_name, or "" when the bean or name is missing, in
     * color333; index 2 shows sortRows.get(2).row_name in product_color. A non-zero index must
     * exist in sortRows.
     */
    private void updateSortText(int index) {
        sortTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.angle_down_4, 0);
        if (index == 0) {
            if (selectedBean == null) sortTextView.setText("");
            else sortTextView.setText(TextUtils.isEmpty(selectedBean.tab_name) ? "" : selectedBean.tab_name);
            sortTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
        } else {
            sortTextView.setText(sortRows.get(index).row_name);
            sortTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
    }

    /**
     * Without arguments filterBeans stays null and parseFilters changes nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String s = arguments.getString("filter_data");
            showBrand = arguments.getBoolean("brand_show", false);
            filterBeans = JsonUtils.fromJsonType(s, new FilterSortBeanListType(this).getType());
        }

        if (getParentFragment() != null && getParentFragment() instanceof PriceRangeListener) {
            host = (PriceRangeListener) getParentFragment();
        }

        // Runs after the parent-fragment check, so an implementing activity replaces the host set
        // just above.
        if (requireActivity() instanceof PriceRangeListener) {
            host = (PriceRangeListener) requireActivity();
        }

        parseFilters();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once; later calls return the same view instead of a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.filter_bar_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With registration in onResume, events reach this fragment only while it is resumed; both
        // subscribers are non-sticky, so events posted in between are not replayed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The check keeps a repeated onResume from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Must run before any method that touches the labels or the arrow; the brand label and arrow
     * are hidden when showBrand is false.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        sortTextView = view.findViewById(R.id.tv_filter_sort);
        brandTextView = view.findViewById(R.id.tv_filter_brand_sort);
        moreTextView = view.findViewById(R.id.tv_filter_more);
        brandArrowView = view.findViewById(R.id.iv_brand_arrow);

        sortTextView.setOnClickListener(this::onSortClick);
        brandTextView.setOnClickListener(this::onBrandClick);
        moreTextView.setOnClickListener(this::onMoreClick);

        brandTextView.setVisibility(showBrand ? View.VISIBLE : View.GONE);
        brandArrowView.setVisibility(showBrand ? View.VISIBLE : View.GONE);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Flattens brand groups from the event.second JSON into allSortRows, skipping null groups,
     * empty lists and null rows. Rows are appended and this method never clears the list. Example:
     * groups of 3 and 2 rows grow it by 5.
     */
    @Subscribe
    public void receiverAllBrandData(StringPair event) {
        List<FilterBrandBean> filterBrandBeans = JsonUtils.fromJsonType(event.second, new FilterBrandListType(this).getType());
        if (filterBrandBeans != null && filterBrandBeans.size() > 0) {
            for (int i = 0; i < filterBrandBeans.size(); i++) {
                FilterBrandBean apiBrandBean = filterBrandBeans.get(i);
                if (apiBrandBean!=null && apiBrandBean.list != null && apiBrandBean.list.size() != 0) {
                    for (int j = 0; j < apiBrandBean.list.size(); j++) {
                        if (apiBrandBean.list.get(j) != null) {
                            allSortRows.add(apiBrandBean.list.get(j));
                        }
                    }
                }
            }
        }
    }

    /**
     * event.sort is dereferenced in both branches, so it must be non-null.
     */
    @Subscribe
    public void receiverDrawerFilter(FilterParams event) {
        // The first event always adopts its sort; later ones do so only when the row_id changes,
        // so a repeat of the same sort keeps the current brand lists.
        if (selectedFilter == null) {
            selectedFilter = event.sort;
            // A sort without a brand leaves the previous brand lists in place.
            if (selectedFilter.getBrand() != null) {
                allSortRows = selectedFilter.getBrand().getSortedRows();
                brandRows = selectedFilter.getBrand().getRows();
            }
        } else {
            if (!TextUtils.equals(selectedFilter.row_id, event.sort.row_id)) {
                selectedFilter = event.sort;
                if (selectedFilter.getBrand() != null) {
                    allSortRows = selectedFilter.getBrand().getSortedRows();
                    brandRows = selectedFilter.getBrand().getRows();
                }
            }
        }
        selectedIds = event.subtitle;
        // "More" stays plain only with no ids, no keyword, and either no sort, a selected flag or
        // an empty row_id. Example: empty subtitle and keyword, selected false and row_id "5" give
        // product_color.
        if (TextUtils.isEmpty(selectedIds)
                && TextUtils.isEmpty(event.keyword)){
            if (selectedFilter == null || event.selected
                    || TextUtils.isEmpty(selectedFilter.row_id)) {
                moreTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
            } else {
                moreTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
            }
        } else {
            moreTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
        updateBrandText();
        // Checked last, so a channel id or title forces the highlight whatever branch ran above.
        if(!TextUtils.isEmpty(event.channelId) || !TextUtils.isEmpty(event.title)){
            moreTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
    }

    /**
     * Scans the entries in order: a "sort" entry sets selectedBean, sortRows and selectedRowId,
     * and a "brand" entry sets brandRows; with duplicates the last one wins. Fields that no entry
     * sets keep their earlier values.
     */
    private void parseFilters() {
        if (filterBeans != null) {
            for (int i = 0; i < filterBeans.size(); i++) {
                if (TextUtils.equals(filterBeans.get(i).type, "sort")) {
                    selectedBean = filterBeans.get(i);
                    sortRows = selectedBean.rows;
                    if (sortRows != null && sortRows.size() > 0) {
                        selectedRowId = sortRows.get(0).row_id;
                    }
                } else if (TextUtils.equals(filterBeans.get(i).type, "brand")) {
                    brandRows = filterBeans.get(i).rows;
                }
            }
        }
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public String getSelectedBrandText() {
        return selectedBrandNames;
    }

    /**
     * These static accessors let GridFilterPopup read and write this fragment's private state; the
     * setters return the value they store.
     */
    public static String setSelectedIds(FilterBarFragment fragment, String ids) {
        fragment.selectedIds = ids;
        return ids;
    }

    public static String setSelectedBrandNames(FilterBarFragment fragment, String names) {
        fragment.selectedBrandNames = names;
        return names;
    }

    public static String getSelectedRowId(FilterBarFragment fragment) {
        return fragment.selectedRowId;
    }

    public static PriceRangeListener getHost(FilterBarFragment fragment) {
        return fragment.host;
    }

    public static String getSelectedBrandNames(FilterBarFragment fragment) {
        return fragment.selectedBrandNames;
    }

    public static void refreshBrandText(FilterBarFragment fragment) {
        fragment.updateBrandText();
    }

    /**
     * Rows are searched in list order, brandRows first and allSortRows only when nothing matched;
     * the first row whose row_id is among the ids names the label. Example: ids "7,9" with row 9
     * listed before row 7 show row 9's name, with "..." appended through StringUtils.append
     * because there are two ids.
     */
    private void updateBrandText() {
        String names = "";
        if (!TextUtils.isEmpty(selectedIds)) {
            String[] ids = selectedIds.split(",");
            brandSearch:
            for (FilterSort bean : brandRows) {
                for (String id : ids) {
                    if (TextUtils.equals(id, bean.row_id)) {
                        names = bean.row_name;
                        break brandSearch;
                    }
                }
            }
            if (TextUtils.isEmpty(names)) {
                allSearch:
                for (FilterSort bean : allSortRows) {
                    for (String id : ids) {
                        if (TextUtils.equals(id, bean.row_id)) {
                            names = bean.row_name;
                            break allSearch;
                        }
                    }
                }
            }
            if (ids.length > 1) {
                names = StringUtils.append(names, "...");
            }
        }

        // Reset on every call, undoing the open-state arrow set in onBrandClick.
        brandArrowView.setImageResource(R.drawable.angle_down_4);
        // No ids, or no matching row, leaves the label empty and plain.
        if (TextUtils.isEmpty(names)){
            brandTextView.setText("");
            brandTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color333));
        }
        else {
            brandTextView.setText(names);
            brandTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
        }
    }

    /**
     * Toggles the brand popup, closing an open sort popup first; with no brand rows only the click
     * is tracked.
     */
    @SensorsDataInstrumented
    private void onBrandClick(View v) {
        if (brandRows == null||brandRows.isEmpty()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        } else {
            if (brandPopup == null) {
                brandPopup = new GridFilterPopup(requireActivity(), 4, new BrandPopupCallback(this));
            }
            // Any close redraws the label, which also resets the colour and arrow set below.
            brandPopup.setOnDismissListener(this::updateBrandText);
            // The count drives truncation in the popup and falls back to brandRows.size() when
            // allSortRows is null.
            brandPopup.setRows(brandRows, allSortRows == null ? brandRows.size() : allSortRows.size(), getSelectedIds());
            brandPopup.showAt(v);

            selectedBrandNames = "";
            brandTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.product_color));
            brandArrowView.setImageResource(R.drawable.angle_down_5);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Because selectedBrandNames is emptied first, the host always gets "" as the brand text from
     * here.
     */
    @SensorsDataInstrumented
    private void onMoreClick(View v) {
        selectedBrandNames = "";
        Activity activity = requireActivity();
        if (activity != null && activity.getWindow() != null) {
            // A transparent, drawn-behind status bar with the translucent flag cleared lets the
            // full-screen layout show through it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions get only the
            // layout flags.
            if (Build.VERSION.SDK_INT >= 23) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }

        if (brandPopup != null && brandPopup.isShowing()) {
            brandPopup.dismiss();
        }

        if (host != null) host.onPriceRangeChanged(getSelectedIds(), getSelectedBrandText());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reparsing resets selectedRowId to the first sort row; the brand popup is kept and picks up
     * the new brandRows when it next opens.
     */
    public void setFilterData(String filter_data, boolean brand_show){
        this.showBrand = brand_show;
        filterBeans = JsonUtils.fromJsonType(filter_data, new FilterSortBeanListTypeWithFlag(this).getType());
        parseFilters();
        // New rows: the sort popup is built again from them, from their first row
        selectedIndex = 0;
        if (sortPopup != null) sortPopup.dismiss();
        sortPopup = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Only forwards the visibility change to the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
