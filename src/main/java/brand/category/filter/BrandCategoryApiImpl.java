/*
 * Model for the brand category filter with empty lifecycle hooks. fetchCategory passes the
 * caller's parameter map to the shared ApiClient and returns an Observable of the parsed
 * FilterResponse, leaving thread scheduling to the caller.
 */
package brand.category.filter;

import com.privinia.core.module_wiki.filter.FilterResponse;

import app.cache.ApiClient;

import io.reactivex.Observable;

import java.util.Map;

public class BrandCategoryApiImpl implements BrandCategoryApi {
    @Override
    public void initialize() {

    }

    @Override
    public void destroy() {

    }

    public Observable<FilterResponse> fetchCategory(Map<String, String> params) {
        return ApiClient.getInstance().request("https://union-api.deals.example/v1/cms/brand/category_relat", params, FilterResponse.class);
    }
}
