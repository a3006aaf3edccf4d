/*
 * Runs the content search for SimpleWikiFragment and exposes the outcome through three LiveData
 * streams. refresh asks for offset "0" and posts rows to resultList; loadMore asks from a given
 * offset and posts to loadMoreList. Both post the server's error message or the exception message
 * to errorMessage. One subscription is kept, so each call cancels the one before.
 */
package app.search.wiki;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.search.network.SearchApi;
import app.search.network.SearchRepository;
import app.base.RxViewModel;
import app.network.ApiClient;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class WikiViewModel extends RxViewModel {
    /**
     * Replaced by every refresh or loadMore call and disposed in cancelRequest.
     */
    public Disposable searchDisposable;
    public String keyword;
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> resultList = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> loadMoreList = new MutableLiveData<>();
    public final SearchRepository repository;

    public WikiViewModel(SearchRepository searchRepository) {
        this.repository = searchRepository;
    }

    public void setKeyword(String str) {
        this.keyword = str;
    }

    public final void cancelRequest() {
        Disposable disposable = this.searchDisposable;
        // Skipped when nothing has run yet or the last subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            this.searchDisposable.dispose();
        }
    }

    public void refresh() {
        cancelRequest();
        // The keyword is passed as is and stays null if setKeyword was never called.
        this.searchDisposable = this.repository.searchContent(this.keyword, "0").subscribe(bean -> {
            if (bean.getError_code() == 0) {
                resultList.postValue(bean.getData().getRows());
            } else {
                errorMessage.postValue(bean.getError_msg());
            }
        }, throwable -> this.errorMessage.postValue(throwable.getMessage()));
    }

    public void loadMore(int offset) {
        cancelRequest();
        // With 30 rows shown the fragment calls loadMore(30) and the request carries "30".
        this.searchDisposable = this.repository.searchContent(this.keyword, String.valueOf(offset)).subscribe(bean -> {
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
        // Stops an in-flight search so no result is posted once the view model is cleared.
        cancelRequest();
    }

    static class WikiViewModelFactory implements ViewModelProvider.Factory {
        public WikiViewModelFactory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new WikiViewModel(new SearchRepository(ApiClient.createService(SearchApi.class)));
        }
    }
}
