/*
 * A Retrofit endpoint that posts a URL as a form field and emits the raw String response wrapped
 * in an Observable.
 */
package web.bridge;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UrlsApi {
    @FormUrlEncoded
    @POST("v1/common_api/urls/app_urls_handle")
    Observable<Response<String>> fetchAppUrls(@Field("url") String url);
}
