/*
 * Builds request parameter maps for the detail screen's three calls and returns their observables
 * from the api object, which must be an ApiClient. It also writes the article back through the
 * favorite cache writer. fetchDetail uses the plain request call, while the newborn-zone and
 * VIP-allowance lookups use requestCached.
 */
package app.detail.haojia;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.filter.FilterEvents;
import app.filter.Filters;
import io.reactivex.Observable;

public class DetailRepositoryImpl implements DetailListener {
    public final FilterEvents api;
    public final Filters config;

    public DetailRepositoryImpl(FilterEvents api,
                                Filters config) {
        this.api = api;
        this.config = config;
    }


    /**
     * Every value is sent as a string; the article id and image mode are converted with
     * String.valueOf.
     */
    public Observable<JsonObject> fetchDetail(long articleId, String hashcode, String articleHashcode, int imgMode) {
        Map<String, String> params = new HashMap<>();
        params.put("imgmode", String.valueOf(imgMode));
        params.put("hashcode", hashcode);
        params.put("", articleHashcode);
        params.put("article_id", String.valueOf(articleId));
        return ((ApiClient) api).request("", params, JsonObject.class);
    }


    public Observable<JsonObject> fetchNewbornZone(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        return ((ApiClient) api).requestCached("/lijin/newborn_zone", params, JsonObject.class);
    }


    public Observable<JsonObject> fetchVipAllowance(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        return ((ApiClient) api).requestCached("/lijin/vip_allowance", params, JsonObject.class);
    }


    /**
     * Saves the whole response under channelId. DetailResponseConsumer calls this when the
     * hashcode or the h5 hash returned by the server differs from the held one.
     */
    public void saveArticleData(JsonObject articleData, int channelId) {
        ((CacheProvider.FavoriteCacheWriter) ((CacheProvider) this.config).createFavoriteWriter()).saveFavorite(articleData, channelId);
    }

    public void clearCache(String h5Hash) {
    }

}
