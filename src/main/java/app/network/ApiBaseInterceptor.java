package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "api.base" setting (system property api.base, else environment variable API_BASE), e.g.
 * http://127.0.0.1:8080/: when set, every request goes to that server, keeping its path and query;
 * when unset, the code's urls stand.
 */
public class ApiBaseInterceptor implements Interceptor {

    /**
     * Read on every call, so a changed property applies to the next request. The property wins
     * over the variable, and an empty value counts as unset.
     */
    public static String base() {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            base = System.getenv("API_BASE");
        }
        return base == null || base.isEmpty() ? null : base;
    }

    /** The url as sent under the setting. */
    public static String rewrite(String url) {
        // With no base set, the url is returned as given, without being parsed.
        return base() == null ? url : rewrite(HttpUrl.get(url)).toString();
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String base = base();
        if (base == null) {
            return url;
        }
        // Only the scheme, host and port come from the base, and any path in it is dropped. A base
        // with no port gets its scheme's default, for example 80 for http.
        HttpUrl target = HttpUrl.get(base);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
    }
}
