/*
 * Retrofit service that posts a URL as a form field named "url" and returns the parsed QR info
 * bean.
 */
package app.bask.imagevideo;

import com.privinia.zzkit.bean.QRGetInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UrlApi {
    @FormUrlEncoded
    @POST("https://app-api.example/urls")
    Call<QRGetInfoBean> queryUrlInfo(@Field("url") String url);
}
