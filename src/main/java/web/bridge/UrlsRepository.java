/*
 * Holds the URL API and turns its raw String responses into a UrlsBean, using a Gson instance that
 * serializes nulls.
 */
package web.bridge;

import com.google.gson.GsonBuilder;
import com.privinia.zzkit.web.UrlsBean;

import retrofit2.Response;

public class UrlsRepository {
    public final UrlsApi api;

    public UrlsRepository(UrlsApi urlsApi) {
        this.api = urlsApi;
    }

    public UrlsBean parseResponse(Response<String> j) throws Exception {
        // Only code 200 is accepted, so a 201 also throws. For error codes Retrofit leaves body()
        // null, so the exception message is then null.
        if (j.code() != 200) {
            throw new RuntimeException((String) j.body());
        }
        return (UrlsBean) new GsonBuilder().serializeNulls().create().fromJson((String) j.body(), new UrlsBeanType(this).getType());
    }
}
