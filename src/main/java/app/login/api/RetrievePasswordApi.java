package app.login.api;

import com.privinia.saas.login.data.SaaSLoginBaseBean;

import j.b.j_2;

import r.c.Field;
import r.c.FormUrlEncoded;
import r.c.POST;

public interface RetrievePasswordApi {

    /**
     * Sets a new password, authorised by the SMS code sent to the same mobile.
     */
    @FormUrlEncoded
    @POST("retrievepass/reset")
    j_2<SaaSLoginBaseBean> resetPassword(@Field("mobile") String mobile, @Field("mobile_code") String mobileCode,
                                                       @Field("password") String password);

    /**
     * Sends the reset SMS. The captcha listener passes a picture captcha with empty geetest
     * fields.
     */
    @FormUrlEncoded
    @POST("retrievepass/send_mobile_code")
    j_2<SaaSLoginBaseBean> sendRetrieveMobileCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                                                @Field("geetest_challenge") String geetest_challenge, @Field("geetest_validate") String geetest_validate, @Field("geetest_seccode") String geetest_seccode);
}
