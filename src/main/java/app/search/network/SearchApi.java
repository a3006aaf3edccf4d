package app.search.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit definitions for search; all paging and filter values go as strings.
 */
public interface SearchApi {

    /**
     * Search contents.
     *
     * @param keyword the keyword
     * @param limit   the limit num
     * @param offset  the offset
     */
    @GET("v1/search/search/content")
    Observable<Response<String>> searchContent(@Query("keyword") String keyword,
                                              @Query("limit") String limit,
                                              @Query("offset") String offset);

    /**
     * Search products.
     *
     * @param keyword         the keyword
     * @param limit           the limit num
     * @param offset          the offset
     * @param category_v2_ids product category
     * @param brand_ids       product brand ids
     * @param attr_unique_ids other filter ids
     * @param min_price       the price lower limit
     * @param max_price       the price upper limit
     * @param order           the sort order
     */
    @GET("v1/search/search/product")
    Observable<Response<String>> searchProduct(
            @Query("keyword") String keyword,
            @Query("limit") String limit,
            @Query("offset") String offset,
            @Query("category_v2_ids") String category_v2_ids,
            @Query("brand_ids") String brand_ids,
            @Query("attr_unique_ids") String attr_unique_ids,
            @Query("min_price") String min_price,
            @Query("max_price") String max_price,
            @Query("order") String order);

    /**
     * The leading slash resolves this path from the host root, not relative to the base URL path.
     */
    @GET("/v1/search/search/product_filter")
    Observable<JsonObject> fetchProductFilter(@Query("page_id") String pageId);

    @GET("/v1/cms/baike/sort_brand")
    Observable<JsonObject> fetchBrandSort(@Query("page_id") String pageId);
}
