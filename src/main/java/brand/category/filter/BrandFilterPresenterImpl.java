/*
 * Drives a three-level brand category filter. loadFromIntent reads the brand from the intent and
 * loads level 1, whose first entry then triggers a level-2 load, while taps on levels 1 and 2 load
 * the next level. Each level's list is kept in level1Items to level3Items through storeItems, and
 * each successful response is cached by level plus parent id, so repeating a selection needs no
 * new request. For levels 2 and 3 a synthetic "全部" entry with ID "-1" is put first and
 * preselected; onLevel3ItemClick keeps it exclusive with the other level-3 entries, and
 * getSelectedItems and getFirstSelectedId read the selections back.
 */
package brand.category.filter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privinia.core.module_wiki.filter.FilterResponse;

import app.ui.lifecycle.ViewLifecycle;
import app.ui.presenter.BasePresenter;
import app.filter.adapter.FilterItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandFilterPresenterImpl extends BasePresenter implements BrandFilterPresenter {
    /**
     * Sent as brand_id with every category request.
     */
    public String brandId;
    /**
     * brandName and resultUrl come from the intent and are filled from the first level-1 response
     * only when the intent left them empty.
     */
    public String brandName;
    public String resultUrl;

    /**
     * Responses keyed by level followed by parent id, e.g. level "2" with id "15" gives "215".
     * Emptied in bindEvents.
     */
    public final Map<String, FilterResponse> responseCache = new HashMap<>();
    /**
     * Entries currently shown per level, set only through storeItems; null when a level failed,
     * came back empty or was cleared.
     */
    public List<FilterResponse.FilterBean> level1Items;
    public List<FilterResponse.FilterBean> level2Items;
    public List<FilterResponse.FilterBean> level3Items;
    /**
     * Latest category request, shared by all three levels, so starting any load replaces whichever
     * load is tracked.
     */
    public Disposable request;

    public BrandFilterPresenterImpl(Context context, BrandFilterView view) {
        super(context, view);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void bindEvents() {
        // Dropping cached responses makes the next loadFilter for every level go to the network.
        responseCache.clear();
    }

    @Override
    public void attach() {
        BrandFilterUtils.attach(this);
    }

    @Override
    public void onLevel1Selected(int index) {
        //让level1选中
        ((BrandFilterView) view).selectItem("1", index);
        // Without level-1 data, or with an index past its end, only the highlight changes and no
        // level-2 load starts.
        if (level1Items != null && index < level1Items.size()) {
            //获得选中的item，并发请求
            FilterResponse.FilterBean bean = level1Items.get(index);
            loadFilter("2", bean.ID, false);
        }
    }

    @Override
    public void onLevel2Click(FilterItem item, int index) {
        //如果选中,取消选择
        if (item.isSelected()) {
            // Tapping an already selected level-2 entry deselects it and clears the view's
            // selection without touching level 3.
            item.setSelected(false);
            ((BrandFilterView) view).clearSelection();
        }
        else {
            ((BrandFilterView) view).showLoading();
            // The loading indicator is shown first. The entry is then marked and highlighted, and
            // level 3 is replaced either directly or through loadFilter.
            item.setSelected(true);
            ((BrandFilterView) view).selectItem("2", index);
            if (level2Items != null && index < level2Items.size()) {
                FilterResponse.FilterBean bean = level2Items.get(index);
                // The synthetic "全部" entry has no children, so level 3 is cleared in both
                // presenter and view without a request.
                if (TextUtils.equals(bean.ID, "-1")) {
                    storeItems("3", null);
                    ((BrandFilterView) view).showItems("3", null);
                }
                else {
                    loadFilter("3", bean.ID, false);
                }
            }
        }
    }

    @Override
    public void onLevel3ItemClick(FilterItem item, int index) {
        // Level 3 must hold at least its leading "全部" entry; with nothing loaded the click is
        // ignored.
        if (level3Items == null || level3Items.isEmpty()) {
            return;
        }
        //第一项为“全部”
        FilterResponse.FilterBean group = level3Items.get(0);
        if (group == null) {
            return;
        }
        // Index 0 is "全部": every other level-3 entry is deselected. A later index instead
        // deselects "全部" if it was selected, so the two kinds of choice stay exclusive. The
        // clicked entry's own state is not changed here.
        if (index == 0) {
            //遍历所有子项，反选
            for (FilterResponse.FilterBean bean : level3Items) {
                if (bean == null || bean == group) continue;
                bean.setSelected(false);
            }
            ((BrandFilterView) view).setSelectedIndex(2);
        }
        else {
            if (group.isSelected()) {
                //选中了其他项，反选“全部”
                group.setSelected(false);
                ((BrandFilterView) view).setSelectedIndex(2);
            }
        }
    }

    @Override
    public ViewLifecycle createModel() {
        return new BrandCategoryApiImpl();
    }

    /**
     * Reads the brand_id, brand_name and result_url extras, then loads level 1 with parent id "0"
     * and fromLevel1 set. That load cascades into level 2 for the first level-1 entry.
     */
    public void loadFromIntent(Intent intent) {
        brandId = intent.getStringExtra("brand_id");
        brandName = intent.getStringExtra("brand_name");
        resultUrl = intent.getStringExtra("result_url");
        loadFilter("1", "0", true);
    }

    /**
     * 获取品牌的分类筛选
     */
    public void loadFilter(String level, String id, boolean fromLevel1) {
        // Only one request is tracked: an active earlier one is handed to removeDisposable before
        // this load either uses the cache or starts a new call.
        if (!isDisposed(request)) {
            removeDisposable(request);
        }
        String levelId = level + id;
        FilterResponse remote = responseCache.get(levelId);
        // Cache hit: the stored list is shown as is, and its first entry is reselected when titled
        // "全部"; the other entries keep whatever selection they had. No level-2 cascade runs here,
        // even when fromLevel1 is true.
        if (remote != null) {
            List<FilterResponse.FilterBean> list = remote.data.list;
            storeItems(level, list);
            if (list != null && !list.isEmpty()) {
                FilterResponse.FilterBean bean = list.get(0);
                if (bean != null && TextUtils.equals(bean.title, "全部")) {
                    bean.setSelected(true);
                }
            }
            ((BrandFilterView) view).showItems(level, list);
            return;
        }
        // Parameters are the brand id, the level "1" to "3", and as cate_id the parent entry's ID,
        // "0" for level 1.
        Map<String, String> params = new HashMap<>();
        params.put("brand_id", brandId);
        params.put("level", level);
        params.put("cate_id", id);
        request = ((BrandCategoryApiImpl) model).fetchCategory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Network error: a level-1 failure shows the empty state for the whole filter,
                    // while a deeper failure clears only that level. The error then still reaches
                    // the printStackTrace handler.
                    if (TextUtils.equals(level, "1")) {
                        ((BrandFilterView) view).showEmpty();
                    }
                    else {
                        storeItems(level, null);
                        ((BrandFilterView) view).showItems(level, null);
                    }
                })
                .subscribe(response -> {
                    // A null response, missing data or an empty list counts as failure, is handled
                    // like a network error and is not cached.
                    boolean failed = response == null || response.data == null
                            || response.data.list == null || response.data.list.isEmpty();
                    if (failed) {
                        if (TextUtils.equals("1", level)) {
                            ((BrandFilterView) view).showEmpty();
                        }
                        else {
                            storeItems(level, null);
                            ((BrandFilterView) view).showItems(level, null);
                        }
                        return;
                    }
                    // Cached before "全部" is inserted. The insert changes this same list object, so
                    // later cache hits see the inserted entry too.
                    responseCache.put(levelId, response);

                    FilterResponse.FilterData data = response.data;
                    List<FilterResponse.FilterBean> list = data.list;

                    //加上全部项
                    if (list != null && !list.isEmpty()) {
                        FilterResponse.FilterBean allBean = new FilterResponse.FilterBean();
                        allBean.ID = "-1";
                        allBean.title = "全部";
                        // Level 1 gets no "全部" entry. For levels 2 and 3 it is inserted at
                        // position 0 and preselected, e.g. a level-2 list [A, B] becomes [全部, A,
                        // B] with 全部 selected. Any other level leaves type at -1 and adds nothing.
                        int type = -1;
                        switch (level) {
                            case "1":
                                type = 0;
                                break;
                            case "2":
                                type = 1;
                                break;
                            case "3":
                                type = 2;
                                break;
                        }
                        switch (type) {
                            case 0:
                                break;
                            case 1:
                            case 2:
                                allBean.setSelected(true);
                                list.add(0, allBean);
                                break;
                        }
                    }

                    storeItems(level, list);
                    ((BrandFilterView) view).showItems(level, list);

                    // Only a level-1 load fills a missing brand name and result URL from the
                    // response and then loads level 2 for the first entry. list cannot be empty
                    // here because the failure check already returned.
                    if (fromLevel1) {
                        if (TextUtils.isEmpty(resultUrl)) {
                            resultUrl = data.url;
                        }
                        if (TextUtils.isEmpty(brandName)) {
                            brandName = data.brand_name;
                        }

                        //加载第一项的二级分类
                        FilterResponse.FilterBean bean = list.get(0);
                        if (bean == null) {
                            return;
                        }
                        loadFilter("2", bean.ID, false);
                    }
                }, Throwable::printStackTrace);

        addDisposable(request);
    }


    /**
     * Maps level "1", "2" or "3" to its field; any other level is ignored. A null list clears that
     * level.
     */
    public final void storeItems(String level, List<FilterResponse.FilterBean> response) {
        switch (level) {
            case "1":
                level1Items = response;
                break;
            case "2":
                level2Items = response;
                break;
            case "3":
                level3Items = response;
                break;
        }
    }

    /**
     * Returns the ID of the first selected entry other than "全部", or defaultValue when there is
     * none; e.g. a level-2 list where only "全部" is selected yields defaultValue.
     */
    public final String getFirstSelectedId(String defaultValue, String level) {
        List<FilterResponse.FilterBean> items = getSelectedItems(level, false);
        String id = defaultValue;
        if (!items.isEmpty()) {
            FilterResponse.FilterBean item = items.get(0);
            if (item != null) {
                id = item.ID;
            }
        }
        return id;
    }

    /**
     * Collects the selected non-null entries of the level in list order, with "全部" (ID "-1")
     * included only when containAll is true. An unknown or unloaded level gives an empty list,
     * never null.
     */
    public final List<FilterResponse.FilterBean> getSelectedItems(String level, boolean
            containAll) {
        List<FilterResponse.FilterBean> filters = new ArrayList<>();
        List<FilterResponse.FilterBean> items = null;
        int type = -1;
        switch (level) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
        }
        switch (type) {
            case 0:
                items = level1Items;
                break;
            case 1:
                items = level2Items;
                break;
            case 2:
                items = level3Items;
                break;
        }
        if (items != null && !items.isEmpty()) {
            for (FilterResponse.FilterBean bean : items) {
                if (bean == null) continue;
                if (bean.isSelected()) {
                    if (!containAll && TextUtils.equals(bean.ID, "-1")) {
                        continue;
                    }
                    filters.add(bean);
                }
            }
        }
        return filters;
    }
}
