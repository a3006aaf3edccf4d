package app.login.api;

import com.privinia.saas.login.data.GtBean;

import j.b.j_2;

import r.c.Field;
import r.c.FormUrlEncoded;
import r.c.POST;

/**
 * Captcha challenge fetch; the token is sent with encoded = true, so it must already be
 * form-encoded by the caller.
 */
public interface CaptchaApi {

    @FormUrlEncoded
    @POST("getcaptcha/geetestv3")
    j_2<GtBean> getCaptcha(@Field(value = "token", encoded = true) String token);
}
