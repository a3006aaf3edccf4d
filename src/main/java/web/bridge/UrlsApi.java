package web.bridge;

import j.b.j_2;
import r.J;
import r.c.c_2;
import r.c.e_2;
import r.c.o_2;

public interface UrlsApi {
    @e_2
    @o_2("v1/common_api/urls/app_urls_handle")
    j_2<J<String>> fetchAppUrls(@c_2("url") String url);
}
