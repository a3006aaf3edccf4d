/*
 * Lazily created singleton that turns callback-based HttpRequest calls into RxJava Observables.
 * Each request builds an HttpRequest from a URL and a parameter map, and gives a logout-aware
 * callback the BehaviorSubject that is then returned to the caller.
 */
package app.cache;

import java.util.Map;

import app.filter.FilterEvents;

import http.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 核心网络引擎
 */
public class ApiClient implements FilterEvents {
    public static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public RequestHandler createCacheAdapter() {
        return new CacheAdapter(this);
    }

    public String getBaseUrl() {
        return null;

    }

    /**
     * Differs from request only in calling requestCached and using LogoutParsingCallback, which
     * also checks results that are not BaseBean for the logout flag.
     */
    public <T> Observable<T> requestCached(String url, Map<String, String> map, Class<T> cls) {
        // A BehaviorSubject keeps its latest value, so a result delivered before the caller
        // subscribes is still replayed to it.
        BehaviorSubject subject = BehaviorSubject.create();
        try {
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url = url;
            builder.params(map);
            HttpRequest request = builder.build();
            request.requestCached(cls, new LogoutParsingCallback(this, subject));
        } catch (Exception e) {
            e.printStackTrace();
            subject.onError(e);
        }
        return subject;
    }

    public <T> Observable<T> request(String url, Map<String, String> map, Class<T> cls) {
        BehaviorSubject subject = BehaviorSubject.create();
        try {
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url = url;
            builder.params(map);
            builder.build().request(cls, new LogoutCallback(this, subject));
        } catch (Exception e) {
            e.printStackTrace();
            subject.onError(e);
        }
        return subject;
    }
}
