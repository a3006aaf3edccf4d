/*
 * Declares the Retrofit GET endpoints for three feeds: home, haojia and shequ. Each feed has an
 * index call for its first page and a list call that adds a page parameter for later pages. Every
 * call returns the raw HTTP Response with a String body inside an RxJava Observable, so callers
 * check the status and parse the body themselves. Retrofit leaves out any query parameter whose
 * value is null, so callers can drop a filter by passing null.
 */
package app.home.data;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All parameters are Strings passed by position. The index and list methods order them
 * differently: client_banner_key comes last in the index calls but before article_levels in the
 * list calls. Swapping two arguments still compiles and silently sends the wrong query values.
 */
public interface HomeApi {

    /**
     * Fetches the first page of the home feed, so it has no page parameter. The matching list call
     * continues from page 2 onward.
     */
    @GET("v1/cms/home/index")
    Observable<Response<String>> fetchHomeIndex(
            @Query("page_id") String page_id,
            @Query("tag_ids") String tag_ids,
            @Query("sub_channel_ids") String sub_channel_ids,
            @Query("order") String order,
            @Query("debug") String debug,
            @Query("past_num") String past_num,
            @Query("article_levels") String article_levels,
            @Query("category_ids") String category_ids,
            @Query("brand_ids") String brand_ids,
            @Query("tab_id") String tab_id,
            @Query("list_style") String list_style,
            @Query("client_banner_key") String client_banner_key
    );

    //more feed card of Home page.
    @GET("v1/cms/home/ajax_home_list")
    Observable<Response<String>> fetchHomeList(
            @Query("page_id") String page_id,
            @Query("page") String page,
            @Query("tag_ids") String tag_ids,
            @Query("sub_channel_ids") String sub_channel_ids,
            @Query("order") String order,
            @Query("debug") String debug,
            @Query("past_num") String past_num,
            @Query("tab_id") String tab_id,
            @Query("client_banner_key") String client_banner_key,
            @Query("article_levels") String article_levels,
            @Query("category_ids") String category_ids,
            @Query("brand_ids") String brand_ids,
            @Query("list_style") String list_style
    );

    /**
     * Same query set as the home index call, sent to the haojia path.
     */
    @GET("v1/cms/haojia/index")
    Observable<Response<String>> fetchHaojiaIndex(
            @Query("page_id") String page_id,
            @Query("tag_ids") String tag_ids,
            @Query("sub_channel_ids") String sub_channel_ids,
            @Query("order") String order,
            @Query("debug") String debug,
            @Query("past_num") String past_num,
            @Query("article_levels") String article_levels,
            @Query("category_ids") String category_ids,
            @Query("brand_ids") String brand_ids,
            @Query("tab_id") String tab_id,
            @Query("list_style") String list_style,
            @Query("client_banner_key") String client_banner_key
    );

    /**
     * Paged variant of the haojia index call. The page is a String, so the caller converts its
     * page counter before calling.
     */
    @GET("v1/cms/haojia/ajax_haojia_list")
    Observable<Response<String>> fetchHaojiaList(
            @Query("page_id") String page_id,
            @Query("page") String page,
            @Query("tag_ids") String tag_ids,
            @Query("sub_channel_ids") String sub_channel_ids,
            @Query("order") String order,
            @Query("debug") String debug,
            @Query("past_num") String past_num,
            @Query("tab_id") String tab_id,
            @Query("client_banner_key") String client_banner_key,
            @Query("article_levels") String article_levels,
            @Query("category_ids") String category_ids,
            @Query("brand_ids") String brand_ids,
            @Query("list_style") String list_style
    );

    //first page feed card of shequ page.
    @GET("v1/cms/shequ/index")
    Observable<Response<String>> fetchShequIndex(
            @Query("page_id") String page_id,
            @Query("tag_ids") String tag_ids,
            @Query("sub_channel_ids") String sub_channel_ids,
            @Query("order") String order,
            @Query("debug") String debug,
            @Query("past_num") String past_num,
            @Query("article_levels") String article_levels,
            @Query("category_ids") String category_ids,
            @Query("brand_ids") String brand_ids,
            @Query("tab_id") String tab_id,
            @Query("list_style") String list_style,
            @Query("client_banner_key") String client_banner_key
    );

    //more feed card of shequ page.
    @GET("v1/cms/shequ/ajax_shequ_list")
    Observable<Response<String>> fetchShequList(
            @Query("page_id") String page_id,
            @Query("page") String page,
            @Query("tag_ids") String tag_ids,
            @Query("sub_channel_ids") String sub_channel_ids,
            @Query("order") String order,
            @Query("debug") String debug,
            @Query("past_num") String past_num,
            @Query("tab_id") String tab_id,
            @Query("client_banner_key") String client_banner_key,
            @Query("article_levels") String article_levels,
            @Query("category_ids") String category_ids,
            @Query("brand_ids") String brand_ids,
            @Query("list_style") String list_style
    );
}
