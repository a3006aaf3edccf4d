package app.bask.imagevideo;

import com.privinia.zzkit.bean.QRGetInfoBean;

import r.c.c_2;
import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Retrofit service that sends the scanned URL to the server and gets back its redirect info.
 */
public interface UrlApi {
    @POST("https://app-api.example/urls")
    Call<QRGetInfoBean> queryUrlInfo(@c_2("url") String url);
}
