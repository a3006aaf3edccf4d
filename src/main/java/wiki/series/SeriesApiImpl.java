/*
 * Series model: fetchSeries sends brand_id and series_id to the series endpoint through the shared
 * ApiClient and returns the parsed WikiSeriesResponse as an Observable. The lifecycle hooks do
 * nothing.
 */
package wiki.series;

import com.privinia.core.module_wiki.series.WikiSeriesResponse;

import app.cache.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;

public class SeriesApiImpl implements SeriesApi {
    @Override
    public void initialize() {

    }

    @Override
    public void destroy() {

    }

    public Observable<WikiSeriesResponse> fetchSeries(String brandId, String seriesId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("brand_id", brandId);
        params.put("series_id", seriesId);
        return ApiClient.getInstance().request(
                "https://union-api.deals.example/v1/cms/pinpai/series_relat",
                params, WikiSeriesResponse.class);
    }
}
