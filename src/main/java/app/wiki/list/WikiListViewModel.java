/*
 * Loads the wiki list and exposes it to WikiFragment through LiveData. loadIndexList fetches the
 * home feed with its filters and list style, then requests brand sorting. load(boolean) fetches
 * filtered pages from the accumulated QueryParams and the page counter. Both list requests share
 * listDisposable, so starting one cancels any list request still running. Failures go to
 * loadState, tagged with the kind of load that failed.
 */
package app.wiki.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.RxViewModel;
import app.util.JsonUtils;
import app.filter.model.FilterParams;
import app.filter.model.StringPair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.core.module_wiki.tab.bean.WikiFeedListBean;
import com.privinia.core.module_wiki.tab.bean.WikiResponse;
import com.privinia.zzkit.bean.Feed25015Bean;
import com.privinia.zzkit.bean.SearchFilterSortBean.FilterBean;
import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.holders.Holder250151;
import com.privinia.zzkit.holders.Holder27001;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.Feed27001Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

public class WikiListViewModel extends RxViewModel {
    public final WikiDataSource dataSource = new WikiDataSource();

    @NonNull
    public final MutableLiveData<List<FilterBean>> filterData = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<List<ViewHolderBean>> listData = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<List<ViewHolderBean>> moreListData = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<String> listStyle = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<UiState> loadState = new MutableLiveData<>();

    public Disposable listDisposable;
    public Disposable sortDisposable;

    public WikiResponse wikiResponse;

    /**
     * Holds the next page to request. A home load sets it to 2, so load more sends offset "2" and
     * moves it to 3. A refresh sends "1" and leaves it at 2.
     */
    public int page = 1;
    public final QueryParams filterParams = new QueryParams();

    // Query values sent to the filtered list endpoint
    private static class QueryParams {
        /**
         * Values start empty, with list style "0", and persist between calls, so a sort change
         * keeps earlier drawer filters and the reverse.
         */
        public String listStyle="0", categoryIds="", brandIds ="", attrIds="",
                order ="", minPrice ="", maxPrice ="";
    }

    public void applyDrawerFilter(FilterParams filterParams) {
        // Maps drawer fields to query values: row_id to category ids, subtitle to brand ids,
        // keyword to attribute ids, channelId to min price and title to max price. An order set by
        // a sort stays, but brand ids set by a sort are overwritten.
        FilterSort sort = filterParams.sort;

        this.filterParams.categoryIds = sort.row_id;
        this.filterParams.brandIds = filterParams.subtitle;
        this.filterParams.attrIds = filterParams.keyword;
        this.filterParams.minPrice = filterParams.channelId;
        this.filterParams.maxPrice = filterParams.title;

        load(true);
    }

    public void loadSortedList(String listData) {
        if (sortDisposable != null && !sortDisposable.isDisposed()) {
            sortDisposable.dispose();
        }
        sortDisposable = dataSource.api.loadBrandSort("7")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    int errorCode;
                    try {
                        // A null result, a missing key or a non-numeric code counts as -1. Any
                        // code other than 0, or a missing data object, drops the result without
                        // notice.
                        errorCode = (result!=null && result.has("error_code") )? result.get("error_code").getAsInt():-1;
                    } catch (Exception e) { errorCode = -1;}
                    if (errorCode != 0) {
                        return;
                    }
                    JsonObject data = null;
                    try {
                        data=(result!=null && result.has("data") )?result.get("data").getAsJsonObject():null;
                    } catch (Exception e) { }
                    if (data == null){
                        return;
                    }
                    JsonArray entries = data.getAsJsonArray("list");
                    if (entries != null && entries.size() > 0) {
                        // The filter JSON passed in and the sort entries are posted together as
                        // one StringPair event, only when the list has at least one entry; request
                        // errors are ignored.
                        EventBus.getDefault().post(new StringPair(listData, entries.toString()));
                    }
                }, e -> e.getMessage());
    }

    public void loadIndexList(String listStyle0) {
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
        }

        WikiDataSource source = this.dataSource;
        // fetchWikiResponse unwraps the raw response before ioMainTransformer, so HTTP and
        // error_code failures reach the error callback below.
        listDisposable = source.api.loadHomeLists(listStyle0)
                .compose((ObservableTransformer<Response<String>, WikiResponse>) given -> source.fetchWikiResponse(given))
                .compose(ioMainTransformer())
                .subscribe(m -> {
                    this.wikiResponse = m;
                    List<ViewHolderBean> holders =  toViewHolders(m.list);
                    listStyle.postValue( m.list.list_style );
                    listData.postValue(holders);
                    filterData.postValue(m.filter);
                    loadSortedList( JsonUtils.toJson(m.filter) );
                    // The home response counts as page 1, so the next load more asks for page 2.
                    page = 2;
                }, e -> {
                    // A failed home load is tagged INIT, which makes the fragment show its network
                    // error page.
                    LoadType loadType = LoadType.INIT;
                    loadState.postValue(new UiState(loadType, e.getMessage()));
                });
    }

    public void applySortFilter(String brandIds, String order) {
        // Only brand ids and order change; the other filters stay, and the list reloads from page
        // 1.
        this.filterParams.brandIds = brandIds;
        this.filterParams.order = order;
        load(true);
    }

    public void load(boolean refresh) {
        if (refresh) {
            this.page = 1;
        }
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
        }
        // Without a home response, the list style keeps its last value, which is "0" at start.
        if(wikiResponse !=null) filterParams.listStyle= wikiResponse.list.list_style;
        WikiDataSource source = this.dataSource;
        listDisposable = source.api.loadFilteredLists(filterParams.categoryIds, filterParams.brandIds, filterParams.attrIds,
                filterParams.order, filterParams.minPrice, filterParams.maxPrice, String.valueOf(page), filterParams.listStyle)
                .map(given -> source.fetchFeedList(given))
                .compose(ioMainTransformer())
                .subscribe(bean -> {
                    // A refresh may change the list style and replaces the whole list, while a
                    // later page is appended through moreListData.
                    if(refresh) {
                        listStyle.postValue(bean.list_style);
                        listData.postValue(toViewHolders(bean));
                    } else {
                        moreListData.postValue(toViewHolders(bean));
                    }
                    // The page advances only on success, so a failed request is retried with the
                    // same page number.
                    page++;
                }, e -> {
                    LoadType loadType = refresh ? LoadType.REFRESH : LoadType.MORE;
                    loadState.postValue(new UiState(loadType, e.getMessage()));
                });
    }

    public final List<ViewHolderBean> toViewHolders(WikiFeedListBean bean) {
        List<ViewHolderBean> holders = new LinkedList<>();
        // Feed27001Bean rows get the 27001 wrapper, and every other row is cast to Feed25015Bean,
        // so rows must be one of these two types.
        for (FeedHolderBean feed : bean.rows) {
            if (feed instanceof Feed27001Bean) {
                holders.add(new Holder27001.Wrapper27001((Feed27001Bean) feed));
            } else {
                holders.add(new Holder250151.Wrapper250151((Feed25015Bean) feed));
            }
        }
        return holders;
    }

    enum LoadType {
        INIT,
        REFRESH,
        MORE
    }

    static final class UiState {
        public final LoadType state;

        public UiState(LoadType state, String message) {
            this.state = state;
        }
    }

    static class WikiViewModelFactory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Returns a WikiListViewModel whatever class is asked for, so it must only be used to
            // get that type.
            return (T) new WikiListViewModel();
        }
    }
}
