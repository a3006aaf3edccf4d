/*
 * Retrofit declarations for password retrieval: one call asks the server to text a code to a
 * mobile number, and the other resets the password with that code. Both are form-encoded POSTs
 * whose replies come back through an RxJava Observable.
 */
package app.login.api;

import com.privinia.saas.login.data.SaaSLoginBaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrievePasswordApi {

    /**
     * The password is sent as typed; the mobile_code must be the one sent to the same mobile.
     */
    @FormUrlEncoded
    @POST("retrievepass/reset")
    Observable<SaaSLoginBaseBean> resetPassword(@Field("mobile") String mobile, @Field("mobile_code") String mobileCode,
                                                       @Field("password") String password);

    /**
     * Takes either a text captcha or the three geetest results; the unused parts are passed as
     * empty strings.
     */
    @FormUrlEncoded
    @POST("retrievepass/send_mobile_code")
    Observable<SaaSLoginBaseBean> sendRetrieveMobileCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                                                @Field("geetest_challenge") String geetest_challenge, @Field("geetest_validate") String geetest_validate, @Field("geetest_seccode") String geetest_seccode);
}
