// Stand-in for the app's backend API: the deal (haojia) detail page's requests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The deal detail (the detail request has no path of its own: it is sent to the base url "/" with
 * article_id), its related articles, lijin/newborn_zone and lijin/vip_allowance, haojia_price_history, and report_client
 * (a signed-in user's report, kept in reports). Deals are the haojia articles of articles.json,
 * their shop links, coupons and lijin answers come from haojia.json; the worth, favourite counts
 * include what other users set here (UserActionApi's state).
 */
public class HaojiaApi {
    public final Store store;
    /** Reports received: user|article_id|report_type, oldest first. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public HaojiaApi(StandInServer server) {
        store = server.store;
        server.route("/", this::detail);
        // the app asks for youhui_modul//youhui_relevant_article; ApiCall's path has one slash
        server.route("/v1/cms/youhui_modul/youhui_relevant_article", this::relevant);
        server.route("/lijin/newborn_zone", call -> lijin(call, "newborn_zone"));
        server.route("/lijin/vip_allowance", call -> lijin(call, "vip_allowance"));
        server.route("/v1/cms/youhui/report_client", this::report);
        server.route("/v1/cms/youhui/haojia_price_history", this::priceHistory);
    }

    public JsonObject deal(String id) {
        JsonObject deals = ((JsonObject) store.file("haojia.json")).getAsJsonObject("deals");
        return deals.has(id) ? deals.getAsJsonObject(id) : new JsonObject();
    }

    public JsonObject article(ApiCall call) throws java.io.IOException {
        JsonObject article = store.find("articles.json", "article_id", call.param("article_id", ""));
        if (article == null || !"haojia".equals(article.get("channel").getAsString())) {
            call.fail(404, "好价不存在");
            return null;
        }
        return article;
    }

    public void detail(ApiCall call) throws java.io.IOException {
        JsonObject article = article(call);
        if (article == null) {
            return;
        }
        String id = article.get("article_id").getAsString();
        String channel = article.get("channel_id").getAsString();
        JsonObject deal = deal(id);
        JsonObject data = new JsonObject();
        data.addProperty("article_id", id);
        data.addProperty("article_channel_id", channel);
        data.addProperty("article_title", article.get("title").getAsString());
        data.addProperty("article_price", article.get("price").getAsString() + "元");
        data.addProperty("article_pic", article.get("pic").getAsString());
        data.addProperty("article_url", "https://www.example/p/" + id + "/");
        data.addProperty("share_title", article.get("title").getAsString());
        data.addProperty("share_pic", article.get("pic").getAsString());
        data.addProperty("hashcode", Integer.toHexString(article.toString().hashCode()));
        data.addProperty("h5hash", Integer.toHexString(deal.toString().hashCode()));
        data.addProperty("html5_content", "<html><body><h1>" + article.get("title").getAsString() + "</h1><p>"
                + article.get("content").getAsString() + "</p></body></html>");
        // the asking user's own vote and favourite are left out: the page adds them from its cache
        String user = call.userId();
        data.addProperty("article_worthy", String.valueOf(UserActionApi.count(store, article, "worthy", "|worth|", "3", id, user)));
        data.addProperty("article_unworthy", String.valueOf(UserActionApi.count(store, article, "unworthy", "|worth|", "4", id, user)));
        data.addProperty("article_collection", String.valueOf(UserActionApi.favorites(store, article, id, user)));
        data.addProperty("article_comment", article.get("comment_count").getAsString());
        data.addProperty("direct_link_title", "直达链接");
        data.addProperty("is_show_interaction", "1");
        data.addProperty("article_link_limit", deal.has("link_limit") ? deal.get("link_limit").getAsInt() : 0);
        data.addProperty("yh_type", deal.has("coupons") && deal.getAsJsonArray("coupons").size() > 0 ? "quan" : "");
        JsonObject redirect = new JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("sub_type", "");
        redirect.addProperty("link", article.get("link").getAsString());
        redirect.addProperty("scheme_url", "");
        data.add("redirect_data", redirect);
        data.add("article_link_list", deal.has("links") ? deal.get("links") : new JsonArray());
        data.add("article_coupon", deal.has("coupons") ? deal.get("coupons") : new JsonArray());
        if (deal.has("video_info")) {
            data.add("video_info", deal.get("video_info"));
        }
        data.add("report_option", ((JsonObject) store.file("haojia.json")).get("report_option"));
        call.ok(data);
    }

    /** Up to 5 other haojia articles, same category first. */
    public void relevant(ApiCall call) throws java.io.IOException {
        JsonObject article = article(call);
        if (article == null) {
            return;
        }
        JsonArray rows = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject other : store.list("articles.json")) {
                boolean sameCategory = other.get("category_id").equals(article.get("category_id"));
                if (rows.size() < 5 && "haojia".equals(other.get("channel").getAsString())
                        && !other.get("article_id").equals(article.get("article_id")) && sameCategory == (pass == 0)) {
                    JsonObject row = new JsonObject();
                    row.add("article_id", other.get("article_id"));
                    row.add("article_title", other.get("title"));
                    row.addProperty("article_price", other.get("price").getAsString() + "元");
                    row.add("article_pic", other.get("pic"));
                    rows.add(row);
                }
            }
        }
        call.ok(rows);
    }

    /** lijin answers need a signed-in user. */
    public void lijin(ApiCall call, String kind) throws java.io.IOException {
        if (call.userId() == null) {
            call.loggedOut();
            return;
        }
        JsonObject article = article(call);
        if (article == null) {
            return;
        }
        JsonElement answer = deal(article.get("article_id").getAsString()).get(kind);
        if (answer == null) {
            call.fail(404, "无此活动");
            return;
        }
        call.ok(answer);
    }

    /** The deal's price history (haojia.json), as data.haojia_price_history. */
    public void priceHistory(ApiCall call) throws java.io.IOException {
        JsonObject article = article(call);
        if (article == null) {
            return;
        }
        JsonElement history = deal(article.get("article_id").getAsString()).get("price_history");
        if (history == null) {
            call.fail(404, "暂无价格走势");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("haojia_price_history", history);
        call.ok(data);
    }

    public void report(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        if (article(call) == null) {
            return;
        }
        String type = call.param("report_type", "");
        if (type.isEmpty()) {
            call.fail(102, "请选择举报原因");
            return;
        }
        reports.add(user + "|" + call.param("article_id") + "|" + type);
        JsonObject data = new JsonObject();
        data.addProperty("report_msg", "举报成功，感谢反馈");
        call.ok(data);
    }
}
