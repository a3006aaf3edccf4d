/*
 * Retrofit form POST to the info index that sends an already URL-encoded token and emits the
 * response body as a String.
 */
package app.login.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InfoApi {

    @FormUrlEncoded
    @POST("info/index")
    Observable<String> getInfoIndex(@Field(value = "token", encoded = true) String data);
}
