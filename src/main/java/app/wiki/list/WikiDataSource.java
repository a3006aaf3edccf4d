/*
 * Turns raw list responses into beans. parseResponse throws a RuntimeException carrying the server
 * message for any non-200 status or any error_code other than "0". The two fetch methods then read
 * the "data" object and bind it with the shared Gson instance. Inside an Rx map, such an exception
 * reaches the subscriber's error callback.
 */
package app.wiki.list;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privinia.core.module_wiki.tab.bean.WikiFeedListBean;
import com.privinia.core.module_wiki.tab.bean.WikiResponse;

import app.network.ApiClient;
import app.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

import retrofit2.Response;

public class WikiDataSource {

    public final WikiApi api = ApiClient.createService(WikiApi.class);

    public final Gson gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapterFactory(new JsonUtils.SafeTypeAdapterFactory())
            .create();

    public ObservableSource fetchWikiResponse(Observable source) {
        return source.map((Function<Response, WikiResponse>) given -> {
            JSONObject data = parseResponse(given).getJSONObject("data");
            // Home responses hold the payload one level deeper, under data.zz_content, while
            // filtered lists bind data directly.
            return gson.fromJson(data.getJSONObject("zz_content").toString(), WikiResponse.class);
        });
    }

    public WikiFeedListBean fetchFeedList(Response given) throws Exception {
        JSONObject root = parseResponse(given).getJSONObject("data");
        return gson.fromJson(root.toString(), WikiFeedListBean.class);
    }

    public final JSONObject parseResponse(Response<String> response) throws Exception {
        if (response.code() != 200) {
            throw new RuntimeException(response.message());
        }
        JSONObject result = new JSONObject(response.body());
        // getString turns a numeric 0 into "0", so both numeric and string codes pass; a missing
        // key throws.
        if (!TextUtils.equals(result.getString("error_code"), "0")) {
            throw new RuntimeException(result.getString("error_msg"));
        }
        return result;
    }
}
