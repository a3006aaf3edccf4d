// Stand-in for the app's backend API: the home, haojia and shequ feeds (component pages) the home tab lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET v1/cms/{home,haojia,shequ}/index: page 1 as components (banner, small_banner, then the
 * list_flow_tab with its tabs and the first page of cards in zz_content.list).
 * GET v1/cms/home/ajax_home_list, haojia/ajax_haojia_list, shequ/ajax_shequ_list: page "page" of
 * the cards (or the cards after "offset"), in a list_flow_tab component; past the end the list is
 * empty. A tab_id other than the first tab's keeps only every tab-th card; "order" = "new" lists
 * the newest (highest id) first. Data: home_feed.json, one section per feed, page_size cards a page.
 */
public class HomeFeedApi {

    public HomeFeedApi(StandInServer server) {
        for (String feed : new String[]{"home", "haojia", "shequ"}) {
            server.route("/v1/cms/" + feed + "/index", call -> index(call, section(server, feed)));
            server.route("/v1/cms/" + feed + "/ajax_" + feed + "_list", call -> list(call, section(server, feed)));
        }
    }

    static JsonObject section(StandInServer server, String feed) {
        return server.store.file("home_feed.json").getAsJsonObject().getAsJsonObject(feed);
    }

    static void index(ApiCall call, JsonObject section) throws java.io.IOException {
        JsonArray component = new JsonArray();
        String key = section.get("app_key").getAsString();
        component.add(component("banner", section.get("banner"), key));
        component.add(component("small_banner", section.get("small_banner"), key));
        JsonObject tab = new JsonObject();
        tab.add("tab", section.get("tab"));
        tab.add("list_style", section.get("list_style"));
        tab.addProperty("past_num", "0");
        tab.addProperty("client_banner_key", section.get("app_key").getAsString() + "_" + call.store.now() / 1000);
        tab.add("list", page(call, section, 1));
        component.add(component("list_flow_tab", tab, key));
        call.ok(data(section, component));
    }

    static void list(ApiCall call, JsonObject section) throws java.io.IOException {
        JsonObject tab = new JsonObject();
        tab.add("list", page(call, section, call.intParam("page", 2)));
        JsonArray component = new JsonArray();
        component.add(component("list_flow_tab", tab, section.get("app_key").getAsString()));
        call.ok(data(section, component));
    }

    /** The cards of one page: filtered by tab and ordered by "order", then cut at page or offset. */
    static JsonArray page(ApiCall call, JsonObject section, int page) {
        JsonArray tabs = section.getAsJsonArray("tab");
        String firstTab = tabs.size() > 0 ? tabs.get(0).getAsJsonObject().get("tab_id").getAsString() : "";
        int step = 1;
        String tabId = call.param("tab_id", firstTab);
        if (!tabId.equals(firstTab)) {
            step = Math.max(1, call.intParam("tab_id", 1));
        }
        JsonArray cards = new JsonArray();
        JsonArray all = section.getAsJsonArray("list");
        for (int i = 0; i < all.size(); i += step) {
            cards.add(all.get(i));
        }
        if ("new".equals(call.param("order"))) {
            JsonArray reversed = new JsonArray();
            for (int i = cards.size() - 1; i >= 0; i--) {
                reversed.add(cards.get(i));
            }
            cards = reversed;
        }
        int size = section.get("page_size").getAsInt();
        int from = call.param("offset") != null ? call.intParam("offset", 0) : (Math.max(1, page) - 1) * size;
        JsonArray result = new JsonArray();
        for (int i = from; i < Math.min(cards.size(), from + size); i++) {
            result.add(cards.get(i));
        }
        return result;
    }

    static JsonObject component(String zzType, JsonElement content, String appKey) {
        JsonObject object = new JsonObject();
        object.addProperty("zz_type", zzType);
        object.addProperty("data_id", appKey + "_" + zzType);
        object.add("zz_content", content);
        return object;
    }

    static JsonObject data(JsonObject section, JsonArray component) {
        JsonObject data = new JsonObject();
        data.add("app_key", section.get("app_key"));
        data.add("page_id", section.get("page_id"));
        data.add("component", component);
        return data;
    }
}
