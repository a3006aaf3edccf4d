/*
 * Runs the product search for the filtered results screen and loads its filter options. refresh
 * and loadMore share one search subscription: each cancels the previous one, calls searchProduct
 * with the keyword, an offset and the six filter fields, then posts rows to resultList or
 * loadMoreList and failures to errorMessage. loadFilters keeps its own subscription and zips two
 * API calls into one pair for FilterListConsumer. The setters only store values; nothing is
 * requested until refresh or loadMore runs.
 */
package app.search.wiki;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.search.network.SearchApi;
import app.search.network.SearchRepository;
import app.base.RxViewModel;
import app.network.ApiClient;
import com.google.gson.JsonObject;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FilteredWikiViewModel extends RxViewModel {
    /**
     * Holds the latest refresh or loadMore subscription and is replaced on every such call.
     */
    public Disposable searchDisposable;
    public Disposable filterDisposable;
    public String keyword;
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> resultList = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> loadMoreList = new MutableLiveData<>();
    /**
     * The filter fields start as empty strings and clearFilters puts them back to empty; the
     * setters store whatever they are given, null included.
     */
    public String channelId = "";
    public String sortType = "";
    public String timeRange = "";
    public String priceRange = "";
    public String region = "";
    public String categoryId = "";
    public final SearchRepository repository;

    public FilteredWikiViewModel(SearchRepository repository) {
        this.repository = repository;
    }

    public void setTimeRange(String time) {
        this.timeRange = time;
    }

    public void setSortType(String sort) {
        this.sortType = sort;
    }

    public void setChannelId(String id) {
        this.channelId = id;
    }

    public void setKeyword(String key) {
        this.keyword = key;
    }

    public void setRegion(String tag) {
        this.region = tag;
    }

    public void setPriceRange(String range) {
        this.priceRange = range;
    }

    public void setCategoryId(String id) {
        this.categoryId = id;
    }

    public void clearFilters() {
        this.channelId = "";
        this.sortType = "";
        this.timeRange = "";
        this.priceRange = "";
        this.region = "";
        this.categoryId = "";
    }

    public final void cancelRequest() {
        // Disposing the running search stops a late response to an older request from reaching the
        // LiveData after a newer one has started.
        Disposable disposable = this.searchDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.searchDisposable.dispose();
        }
    }

    /**
     * Requests the filter options and the list data together and hands both results to {@link FilterListConsumer}.
     */
    public void loadFilters() {
        // A repeated call drops the earlier pair of requests before starting new ones.
        Disposable disposable = this.filterDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.filterDisposable.dispose();
        }
        // Both calls take the same argument; network work runs on the io scheduler and results
        // arrive on the main thread, where FilterListConsumer posts its events.
        Observable<JsonObject> source1 = this.repository.api.fetchProductFilter("7").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Observable<JsonObject> source2 = this.repository.api.fetchBrandSort("7").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        JsonPairZipper zipper = new JsonPairZipper(this);
        // zip pairs the first item of each source, so nothing is posted until both responses have
        // arrived.
        Observable<Pair<JsonObject, JsonObject>> zipped = Observable.zip(source1, source2, zipper);
        this.filterDisposable = zipped.subscribe(new FilterListConsumer(this));
    }

    public void refresh() {
        cancelRequest();
        // Offset "0" asks for the first page; postValue lets these callbacks run on any thread.
        this.searchDisposable = this.repository.searchProduct(this.keyword, "0", this.channelId, this.sortType, this.timeRange, this.priceRange, this.region, this.categoryId).subscribe(bean -> {
            if (bean.getError_code() == 0) {
                resultList.postValue(bean.getData().getRows());
            } else {
                errorMessage.postValue(bean.getError_msg());
            }
        }, throwable -> this.errorMessage.postValue(throwable.getMessage()));
    }

    public void loadMore(int offset) {
        cancelRequest();
        // The offset is sent as text, so 20 becomes "20"; a success goes to loadMoreList, so the
        // fragment appends rather than replaces.
        this.searchDisposable = this.repository.searchProduct(this.keyword, String.valueOf(offset), this.channelId, this.sortType, this.timeRange, this.priceRange, this.region, this.categoryId).subscribe(bean -> {
            if (bean.getError_code() == 0) {
                loadMoreList.postValue(bean.getData().getRows());
            } else {
                errorMessage.postValue(bean.getError_msg());
            }
        }, throwable -> this.errorMessage.postValue(throwable.getMessage()));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        cancelRequest();
    }

    static class FilteredWikiViewModelFactory implements ViewModelProvider.Factory {
        public FilteredWikiViewModelFactory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new FilteredWikiViewModel(new SearchRepository(ApiClient.createService(SearchApi.class)));
        }
    }
}
