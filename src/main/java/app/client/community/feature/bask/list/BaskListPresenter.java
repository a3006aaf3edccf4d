package app.client.community.feature.bask.list;

import android.content.Context;

import com.privinia.client.android.community.bask.BaskListResponse;

import java.util.HashMap;
import java.util.Map;

import app.cache.ApiClient;
import app.ui.lifecycle.ViewLifecycle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the post list (v1/cms/shequ/bask_list) of an item (item_id) for the screen: all posts
 * (feed_type "1") or its reviews, by the chosen tab and sub tab (sort), 20 posts a page.
 */
public class BaskListPresenter extends app.ui.presenter.BasePresenter<BaskDialog, ViewLifecycle> implements BasePresenter {
    /**
     * Posts asked for per page; a page with fewer is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;
    public String params;
    public String feedType;
    public String itemId;
    public boolean isBaskType;
    /** The item's card of the last page loaded (the header's article). */
    public BaskListResponse.Card card;
    public String tabId = "";
    public String subTabId = "";
    public int page = 1;
    public Disposable request;

    public BaskListPresenter(Context context, BaskDialog view) {
        super(context, view);
    }

    @Override
    public ViewLifecycle createModel() {
        return null;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void bindEvents() {
    }

    /**
     * The first page when refreshing (the header too), else the next one; a page that fails or
     * comes back empty ends the list there.
     */
    public void loadData(boolean loadMore, boolean refresh) {
        // The request still running is removed before the next one starts, so only one is tracked.
        if (!isDisposed(request)) {
            removeDisposable(request);
        }
        // Load-more asks for page+1, anything else for page 1. page itself moves only on success,
        // so a failed page 3 leaves it at 2 and the next load-more asks for 3 again.
        int next = loadMore ? page + 1 : 1;
        Map<String, String> map = new HashMap<>();
        // Null ids are sent as empty strings rather than left out.
        map.put("feed_type", feedType == null ? "" : feedType);
        map.put("item_id", itemId == null ? "" : itemId);
        map.put("tab_id", tabId);
        map.put("sub_tab_id", subTabId);
        map.put("page", String.valueOf(next));
        map.put("size", String.valueOf(PAGE_SIZE));
        request = ApiClient.getInstance().request("https://api.deals.example/v1/cms/shequ/bask_list", map, BaskListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // No response, an unsuccessful one, or one without data counts as a failure.
                    if (response == null || !response.isSuccess() || response.data == null) {
                        onFailed(loadMore);
                        return;
                    }
                    page = next;
                    // Only a first page sets the header and its card.
                    if (!loadMore) {
                        card = response.data.content == null ? null : response.data.content.card;
                        view.setHeadArticle(response.data.content);
                        view.showError();
                    }
                    boolean empty = response.data.rows == null || response.data.rows.isEmpty();
                    // An empty first page still replaces the list (rows may be null here), then
                    // marks the refresh done and the list ended.
                    if (!loadMore && empty) {
                        view.setFeeds(response.data.rows, true);
                        view.handleLoadState(0);
                        view.handleLoadState(2);
                        return;
                    }
                    // An empty later page ends the list without touching the rows shown.
                    if (empty) {
                        view.handleLoadState(2);
                        return;
                    }
                    view.setFeeds(response.data.rows, !loadMore);
                    view.handleLoadState(loadMore ? 1 : 0);
                    // A short page ends the list: 13 rows of 20 is the last page.
                    if (response.data.rows.size() < PAGE_SIZE) {
                        view.handleLoadState(2);
                    }
                }, throwable -> onFailed(loadMore));
        addDisposable(request);
    }

    /**
     * A failed later page only ends the load-more. A failed first page ends the refresh and has
     * the view refresh its data.
     */
    public void onFailed(boolean loadMore) {
        if (loadMore) {
            view.handleLoadState(3);
        } else {
            view.handleLoadState(0);
            view.refreshData();
        }
    }

    /** A header tab: the list again from its first page, the sub tab back to its first. */
    public void onTabSelected(BaskListResponse.FilterTab tab) {
        // tab must not be null.
        tabId = tab.tag_id;
        // A new tab puts the sort back to its first option.
        subTabId = "";
        view.setDateSelect(0);
        view.showLoading();
        loadData(false, true);
    }

    /** A sub tab (the sort): the list again from its first page. */
    public void onSubTabSelected(BaskListResponse.FilterTab tab) {
        subTabId = tab.tag_id;
        // Sort type 1 for the "new" sub tab, 0 for any other.
        view.setSortType("new".equals(tab.tag_id) ? 1 : 0);
        view.showLoading();
        loadData(false, true);
    }
}
