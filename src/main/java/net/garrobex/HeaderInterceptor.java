package net.garrobex;

import java.io.IOException;

import o.E;
import o.L;
import o.Q;
import o.a.c.g_2;

public class HeaderInterceptor implements E {

    @Override
    public Q intercept(a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        L request = realChain.f;
        L.a_2 request_new = request.c();
        // replace any Cookie header with the common parameters
        String cookie = RequestHeaders.buildCookieString();
        // Any existing Cookie header is removed first so the request carries exactly one.
        request_new.c.c("Cookie");
        request_new.c.a("Cookie", cookie);
        String userAgent = RequestHeaders.userAgent;
        // userAgent stays null until buildUserAgent succeeds.
        request_new.c.a("User-Agent", userAgent);
        request = request_new.a();
        return realChain.a(request, realChain.b, realChain.c, realChain.d);
    }
}
