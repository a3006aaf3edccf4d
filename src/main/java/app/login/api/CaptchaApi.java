/*
 * Retrofit form POST that sends an already URL-encoded token as the single field and emits the
 * captcha setup parsed into a GtBean.
 */
package app.login.api;

import com.privinia.saas.login.data.GtBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CaptchaApi {

    @FormUrlEncoded
    @POST("getcaptcha/geetestv3")
    Observable<GtBean> getCaptcha(@Field(value = "token", encoded = true) String token);
}
