/*
 * OkHttp interceptor that rewrites each request's Cookie header from the common parameters in
 * RequestHeaders and adds the stored User-Agent before the request proceeds.
 */
package net.garrobex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder request_new = request.newBuilder();
        // replace any Cookie header with the common parameters
        String cookie = RequestHeaders.buildCookieString();
        request_new.removeHeader("Cookie");
        request_new.addHeader("Cookie", cookie);
        // userAgent is set only by RequestHeaders.buildUserAgent, which therefore needs to have
        // run. Unlike Cookie, an existing User-Agent header is not removed first.
        String userAgent = RequestHeaders.userAgent;
        request_new.addHeader("User-Agent", userAgent);
        request = request_new.build();
        return chain.proceed(request);
    }
}
