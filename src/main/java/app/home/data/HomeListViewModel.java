/*
 * Loads feed pages through a ComponentRepository and publishes them as LiveData. loadFirstPage
 * keeps the payload up to and including the first "list_flow_tab" item as firstPageItems and posts
 * a built store to listData. loadPage fetches page pageNumber: on refresh it prepends
 * firstPageItems and posts a rebuilt store to listData, and otherwise it posts the raw payload to
 * appendData. Each load first disposes the previous subscription, so only the latest request
 * delivers results. Query values come from filter, or are empty strings when no filter is set.
 */
package app.home.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.RxViewModel;
import app.main.layout.data.ViewHolderBeanStore;
import app.network.ApiClient;

import com.privinia.core.lego.base.ResponseBean;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.ViewHolderBean;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class HomeListViewModel extends RxViewModel {

    /**
     * Holds the most recent load subscription. cancelRequest and onCleared dispose it.
     */
    public Disposable disposable;
    /**
     * true reports a failed first-page load, and false a failed paged load.
     */
    public final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    //ViewHolder 列表数据
    public final MutableLiveData<ViewHolderBeanStore> listData = new MutableLiveData<>();
    public final MutableLiveData<List<ViewHolderBean>> appendData = new MutableLiveData<>();
    /**
     * Holds the leading part of the feed, which is kept and re-sent in front of each refreshed
     * page.
     */
    public List<ViewHolderBean> firstPageItems = new LinkedList<>();

    public final ComponentRepository repository;
    /**
     * Starts at 2 because loadFirstPage covers page 1. applyFilter sets it to 1 before a refresh,
     * and it grows by one after each successful loadPage.
     */
    public int pageNumber = 2;
    public String pageId = "1";
    public String listStyle = "0";
    public FilterViewHolder.FilterBean filter = null;

    /**
     * Builds HomeApi through ApiClient and wraps it in a ComponentRepository. The cast is
     * unchecked and ignores modelClass, so it always returns a HomeListViewModel.
     */
    static class HomeViewModelFactory implements ViewModelProvider.Factory {

        public HomeViewModelFactory() {}

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            HomeApi api = ApiClient.createService(HomeApi.class);
            return (T) new HomeListViewModel(new ComponentRepository(api));
        }
    }

    public HomeListViewModel( ComponentRepository repository) {
        this.repository = repository;
    }

    public void setPageId(String page_id) {
        this.pageId = page_id;
    }

    public final void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * When a filter is set, its list_style is returned even if it is null. The stored listStyle is
     * used only when there is no filter.
     */
    public String getListStyle() {
        if (filter != null) {
            return filter.list_style;
        }
        return listStyle;
    }

    public String getOrder() {
        if (filter != null) {
            return filter.getOrder();
        }
        return "";
    }

    public String getTagIds() {
        if (filter != null) {
            return filter.getTagIds();
        }
        return "";
    }

    public void loadFirstPage() {
        cancelRequest();
        // loadPage and loadPageAt take their arguments in a different order. All are Strings, so
        // keep each value in its matching position.
        disposable = repository
                .loadPage(
                        pageId,
                        filter != null ? filter.getArticleLevels() : "",
                        filter != null ? filter.getCategoryIds() : "",
                        filter != null ? filter.getBrandIds() : "",
                        getTagIds(),
                        filter != null ? filter.getSubChannelIds() : "",
                        getOrder(),
                        filter != null ? filter.tab_id : "",
                        getListStyle()
                )
                .subscribe(responseBeans -> {
                    // Only error_code "0" counts as success. Any other code is reported as a
                    // first-page failure.
                    if (TextUtils.equals(responseBeans.error_code, "0")) {
                        List<ViewHolderBean> lists = responseBeans.payload;
                        firstPageItems.clear();
                        try {
                            // Copies items up to and including the first "list_flow_tab". For
                            // example, with the payload [banner, small_banner, list_flow_tab, A,
                            // B], firstPageItems becomes the first three items. If there is no
                            // such item, the whole payload is copied.
                            for (ViewHolderBean item : lists) {
                                firstPageItems.add(item);
                                if (TextUtils.equals(item.zz_type, "list_flow_tab")) {
                                    if (item instanceof FilterViewHolder.FilterComponent) {
                                        FilterViewHolder.FilterComponent fc = (FilterViewHolder.FilterComponent) item;
                                        // An empty list_style from the filter component falls back
                                        // to "0".
                                        listStyle = TextUtils.isEmpty(fc.zz_content.list_style) ? "0" : fc.zz_content.list_style;
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listData.postValue(buildListState(responseBeans));
                        // Reset so the next load-more asks for page 2.
                        pageNumber = 2;
                    } else {
                        loadFailed.postValue(true);
                    }
                }, throwable -> loadFailed.postValue(true));
    }

    /**
     * Copies firstPageItems that have a non-empty data_id into the store. A "list_flow_tab" with
     * two or more tabs stays in the store. One with at most one tab is removed, and its single
     * tab's list_style, if any, becomes listStyle. The payload entries after the first
     * firstPageItems.size() items go into pendingItems.
     */
    public final ViewHolderBeanStore buildListState(ResponseBean<List<ViewHolderBean>> responseBeans) {
        ViewHolderBeanStore store = new ViewHolderBeanStore();

        List<ViewHolderBean> filterList = firstPageItems;
        store.items.clear();
        if(filterList != null) {
            for (ViewHolderBean bean : filterList) {
                if (TextUtils.isEmpty(bean.data_id)) {
                    continue;
                }
                store.items.add(bean);
            }
        }

        String listStyle = null;
        for (ViewHolderBean bean : store.items) {
            if (TextUtils.equals("list_flow_tab", bean.zz_type)) {
                try {
                    int len = ((FilterViewHolder.FilterComponent) bean).zz_content.tab.size();
                    if (len > 1) {
                        continue;
                    }
                    if (len > 0) {
                        listStyle = ((FilterViewHolder.FilterComponent) bean).zz_content.tab.get(0).list_style;
                    }
                    // The loop breaks right after removing, so the for-each iterator never
                    // advances over the changed list.
                    store.items.remove(bean);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(listStyle)) {
            this.listStyle = listStyle;
        }

        try {
            // In the earlier example this gives [A, B]. On the refresh path, firstPageItems was
            // prepended first, so this slice is exactly the newly loaded page. If it throws,
            // pendingItems stays empty.
            List<ViewHolderBean> subList = responseBeans.payload.subList(firstPageItems.size(), responseBeans.payload.size());
            store.pendingItems.clear();
            if (subList != null) {
                store.pendingItems.addAll(subList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return store;
    }

    /**
     * When loadPage is false, the filter is only stored and used by the next request. When it is
     * true, page 1 is loaded as a refresh, and a successful load moves pageNumber to 2.
     */
    public void applyFilter(FilterViewHolder.FilterBean filter, boolean loadPage) {
        this.filter = filter;
        if(loadPage) {
            pageNumber = 1;
            loadPage(true);
        }
    }

    public void loadPage(boolean refresh) {
        cancelRequest();
        disposable = repository
                .loadPageAt(
                        pageId,
                        getTagIds(),
                        filter != null ? filter.getSubChannelIds() : "",
                        getOrder(),
                        filter != null ? filter.tab_id : "",
                        filter != null ? filter.getArticleLevels() : "",
                        pageNumber,
                        filter != null ? filter.getCategoryIds() : "",
                        filter != null ? filter.getBrandIds() : "",
                        getListStyle()
                )
                .subscribe(responseBeans -> {
                    if (TextUtils.equals(responseBeans.error_code, "0")) {
                        if(refresh) {
                            List<ViewHolderBean> lists = responseBeans.payload;
                            // Adds firstPageItems to the payload list in place, so that list must
                            // be modifiable.
                            lists.addAll(0, firstPageItems);
                            listData.postValue(buildListState(responseBeans));
                        } else {
                            appendData.postValue(responseBeans.payload);
                        }
                        // Advances only on success, so a failed page is requested again on the
                        // next load.
                        pageNumber += 1;
                    } else {
                        loadFailed.postValue(false);
                    }
                }, throwable -> loadFailed.postValue(false));
    }

    /**
     * Disposes any running load so it cannot post to LiveData after the view model is cleared.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        cancelRequest();
    }
}
