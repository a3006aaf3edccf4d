/*
 * Wraps SearchApi's content and product searches in Observables that ask for 20 results per call.
 * Each response body is parsed into SearchResultBean, and everything runs on the io scheduler. A
 * non-200 status, an unparsable body or a result without data becomes a RuntimeException on the
 * error path.
 */
package app.search.network;

import com.google.gson.GsonBuilder;
import com.privinia.client.bjxq.search.bean.SearchResultBean;

import app.util.JsonUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

/**
 * 搜索
 */
public class SearchRepository {

    /**
     * Supplied by the caller; every request goes through it.
     */
    public final SearchApi api;


    public SearchRepository(SearchApi api) {
        this.api = api;
    }

    public Observable<SearchResultBean> searchContent(String keyword, String offset) {
        // The limit is always "20" and the offset is passed through as given; both subscribing and
        // mapping run on io, so callers must move to the main thread themselves.
        return api.searchContent(keyword, "20", offset)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> {
                    String rawData;
                    SearchResultBean searchResultBean;
                    // Only exactly 200 counts as success; for example, 201 or 204 takes the error
                    // branch.
                    if (response.code() == 200) {
                        rawData = response.body();
                        new GsonBuilder().serializeNulls().create();
                        searchResultBean = JsonUtils.fromJson(rawData, SearchResultBean.class);
                        // A bean with null data is treated as a failure, so subscribers only see
                        // results whose getData() is non-null.
                        if ((searchResultBean == null) || (searchResultBean.getData() == null)) {
                            throw new RuntimeException("null");
                        }
                        return searchResultBean;
                    } else {
                        // The exception message is whatever body() returns for the failing
                        // response.
                        throw new RuntimeException(response.body());
                    }
                });
    }

    public Observable<SearchResultBean> searchProduct(String keyword,
                                           String offset,
                                           String category_v2_ids,
                                           String brand_ids,
                                           String attr_unique_ids,
                                           String min_price,
                                           String max_price,
                                           String order) {
        // Same handling as searchContent, with the category, brand, attribute, price and order
        // filters passed through as query strings.
        return api.searchProduct(keyword, "20", offset, category_v2_ids, brand_ids, attr_unique_ids, min_price, max_price, order)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> {
                    String rawData;
                    SearchResultBean searchResultBean;
                    // As in searchContent: status 200 with parsed, non-null data is emitted, and
                    // anything else throws.
                    if (response.code() == 200) {
                        rawData = response.body();
                        new GsonBuilder().serializeNulls().create();
                        searchResultBean = JsonUtils.fromJson(rawData, SearchResultBean.class);
                        if ((searchResultBean == null) || (searchResultBean.getData() == null)) {
                            throw new RuntimeException("null");
                        }
                        return searchResultBean;
                    } else {
                        throw new RuntimeException(response.body());
                    }
                });
    }
}
