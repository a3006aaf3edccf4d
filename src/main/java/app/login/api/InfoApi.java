package app.login.api;

import j.b.j_2;

import r.c.Field;
import r.c.FormUrlEncoded;
import r.c.POST;

/**
 * Returns the raw body as a String, so the caller parses it. The token is sent pre-encoded.
 */
public interface InfoApi {

    @FormUrlEncoded
    @POST("info/index")
    j_2<String> getInfoIndex(@Field(value = "token", encoded = true) String data);
}
