/*
 * Retrofit declarations for the login endpoints. Each is a form-encoded POST whose reply arrives
 * through an RxJava Observable, and nothing is sent until someone subscribes. Fields marked
 * encoded are sent exactly as given, so their values must already be URL-encoded. Retrofit encodes
 * every other field and leaves out any field whose value is null. The service is created per call
 * against a base URL, and the thread hops come from the caller's subscribeOn and observeOn, as in
 * the facade in this package.
 */
package app.login.api;

import com.privinia.saas.login.data.OneLoginResponse;
import com.privinia.saas.login.data.QuickLoginBean;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.data.ThirdPartyLoginResponse;
import com.privinia.saas.login.data.UserCheckBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    @FormUrlEncoded
    @POST("getcaptcha/switch")
    Observable<UserCheckBean> checkUserSwitch(@Field(value = "token", encoded = true) String data);

    /**
     * Sends the typed mobile code together with the pre-encoded account token.
     */
    @FormUrlEncoded
    @POST("bind/check_mobile")
    Observable<SaaSLoginBaseBean> checkBindMobile(@Field("mobile_code") String code, @Field(value = "token", encoded = true) String data);

    /**
     * The second argument is sent as mobile_code and the third as mobile_code_check_type, whatever
     * the Java parameter names suggest.
     */
    @POST("user_login/quick")
    @FormUrlEncoded
    Observable<QuickLoginBean> quickLogin(@Field("mobile") String mobile, @Field("mobile_code") String key_enc, @Field("mobile_code_check_type") String withCaptcha);


    /**
     * Carries both a text captcha answer and the three geetest results; callers that have only one
     * kind pass empty strings, which are still sent as empty fields.
     */
    @FormUrlEncoded
    @POST("user_login/normal")
    Observable<QuickLoginBean> normalLogin(@Field("user_login") String user_login, @Field("user_pass") String user_pass, @Field("captcha") String captcha, @Field("geetest_challenge") String geetest_challenge, @Field("geetest_validate") String geetest_validate, @Field("geetest_seccode") String geetest_seccode);


    /**
     * The arguments named token, webToken and isBind are actually sent as mobile, flag and type.
     */
    @FormUrlEncoded
    @POST("mobile/get_code")
    Observable<SaaSLoginBaseBean> getMobileCode(@Field("mobile") String token, @Field("flag") String webToken, @Field("type") String isBind, @Field("captcha") String captcha, @Field("geetest_challenge") String geetest_challenge, @Field("geetest_validate") String geetest_validate, @Field("geetest_seccode") String geetest_seccode);

    @FormUrlEncoded
    @POST("bind/send_mobile_code")
    Observable<SaaSLoginBaseBean> sendBindMobileCode(@Field("mobile") String mobile, @Field(value = "token", encoded = true) String data);

    /**
     * Exchanges the one-tap process id, pre-encoded carrier token and authcode for a login result.
     */
    @FormUrlEncoded
    @POST("onelogin/geetest")
    Observable<OneLoginResponse> oneLoginGeetest(@Field("process_id") String processId, @Field(value = "onelogin_token", encoded = true) String oneloginToken, @Field("authcode") String authcode);

    /**
     * Despite their names, the arguments are sent as third_id, access_token (pre-encoded) and
     * openid.
     */
    @FormUrlEncoded
    @POST("third/weixin")
    Observable<ThirdPartyLoginResponse> weixinLogin(@Field("third_id") String processId, @Field(value = "access_token", encoded = true) String oneloginToken, @Field("openid") String authcode);


}
