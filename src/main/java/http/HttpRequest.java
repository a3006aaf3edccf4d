/*
 * Sends calls to the app's API over one OkHttp client. init must run before any request or create
 * call, because both read the static client and base url. A Builder gathers a url and params.
 * request turns them into a GET query and requestCached into a POST form, and both hand off to
 * enqueue. enqueue parses the reply into the bean class on OkHttp's worker thread, then posts the
 * outcome to the main thread.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.JsonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One request to the app's API over the shared client: request() GETs the url with the params as
 * query, requestCached() POSTs them as a form; the reply is parsed into the given bean class.
 * Relative urls are taken from the base url given to init(). The callback runs on the main thread.
 */
public class HttpRequest {
    public static String baseUrl;
    public static OkHttpClient client;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(String url, OkHttpClient httpClient) {
        baseUrl = url;
        client = httpClient;
    }

    /**
     * A Retrofit service over the shared client, with Gson beans and RxJava observables.
     */
    public static <T> T create(Class<T> service, String url) {
        // Builds a new Retrofit on every call. Retrofit rejects a base url that does not end in
        // "/".
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public final String url;
    public final Map<String, String> params;

    /**
     * The request keeps the builder's own map, not a copy.
     */
    public HttpRequest(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
    }

    public HttpUrl resolveUrl() {
        HttpUrl base = HttpUrl.get(baseUrl);
        HttpUrl resolved = url == null ? base : base.resolve(url);
        // resolve returns null when the result is not an http(s) url.
        if (resolved == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return resolved;
    }

    public <T> void request(Class<T> cls, HttpCallback callback) {
        HttpUrl.Builder urlBuilder = resolveUrl().newBuilder();
        // Entries follow HashMap order, so the query order is not fixed. A null value adds the
        // name with no "=value".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), cls, callback);
    }

    public <T> void requestCached(Class<T> cls, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // FormBody.add does not accept null values, so a null value is sent as an empty field.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(new Request.Builder().url(resolveUrl()).post(form.build()).build(), cls, callback);
    }

    public <T> void enqueue(Request request, Class<T> cls, HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures have no HTTP status, so -1 marks them. String.valueOf turns a
                // null message into "null".
                mainHandler.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because string() blocks and can be
                // consumed only once.
                String body = response.body() == null ? "" : response.body().string();
                // Only 2xx replies are parsed. An error body never reaches JsonUtils.
                T bean = response.isSuccessful() ? JsonUtils.fromJson(body, cls) : null;
                mainHandler.post(() -> {
                    if (!response.isSuccessful()) {
                        callback.onFailure(response.code(), response.message());
                    } else if (bean == null) {
                        callback.onFailure(response.code(), "unparsable reply");
                    } else {
                        callback.onSuccess(bean);
                    }
                });
            }
        });
    }

    public static class Builder {
        public String url;
        /**
         * Starts empty, so request and requestCached never iterate a null map.
         */
        public Map<String, String> params = new HashMap<>();

        /**
         * A null map is ignored. Keys already present are overwritten by the new map's values.
         */
        public Builder params(Map<String, String> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
