/*
 * Declares the Retrofit GET calls of the wiki tab as RxJava Observables. Brand sorting is parsed
 * straight into a Gson JsonObject, while the two list feeds come back as raw String responses, so
 * the caller can check the HTTP code and parse the body itself.
 */
package app.wiki.list;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WikiApi {

    @GET("/v1/cms/baike/sort_brand")
    Observable<JsonObject> loadBrandSort(@Query("page_id") String pageId);

    @GET("/v1/cms/baike/ajax_index_lists")
    Observable<Response<String>> loadFilteredLists(@Query("category_ids") String categoryIds,
                                     @Query("brand_ids") String brandIds,
                                     @Query("attr_ids") String attrIds,
                                     @Query("order") String order,
                                     @Query("min_price") String minPrice,
                                     @Query("max_price") String maxPrice,
                                     @Query("offset") String offset,
                                     @Query("list_style") String listStyle);

    /**
     * The page_id is fixed in the path, and list_style is added as a query parameter.
     */
    @GET("/v1/cms/baike/index_lists?page_id=7")
    Observable<Response<String>> loadHomeLists(@Query("list_style") String listStyle);

}
