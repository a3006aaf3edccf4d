package web.bridge;

import com.google.gson.GsonBuilder;
import com.privinia.zzkit.web.UrlsBean;

import r.J;

public class UrlsRepository {
    public final UrlsApi api;

    public UrlsRepository(UrlsApi urlsApi) {
        this.api = urlsApi;
    }

    public UrlsBean parseResponse(J j) throws Exception {
        if (j.a.c != 200) {
            throw new RuntimeException((String) j.b);
        }
        return (UrlsBean) new GsonBuilder().serializeNulls().create().fromJson((String) j.b, new UrlsBeanType(this).getType());
    }
}
