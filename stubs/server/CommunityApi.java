// Stand-in for the app's backend API: the community's post (晒物) and article pages, topics (tags) and reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * v1/cms/shequ/tag_info and tag_article_list (a topic of community.json: its articles as feed cards,
 * type 0 all / 1 deals / 2 posts, sort hot_time by likes or uhome_time newest first, pages of size),
 * v1/cms/shequ/article_detail (an article's page as error_code/data JSON: sections, products),
 * v1/cms/shequ/bask_list (the posts and articles about an item, item_id, or all of them: its card,
 * tabs 0 all / 1 posts / 2 articles, sub tabs hot by likes / new newest first, pages of size),
 * v1/cms/shequ/shaiwu_detail (a post's page; its coupon is a button of the page: data-coupon), shequ/report (a signed-in user's report, kept in
 * reports). Posts and articles are the shequ articles of articles.json; their kind, pictures and
 * coupon come from community.json; authors from users.json. Like and favourite counts include what
 * users set here (UserActionApi's state).
 */
public class CommunityApi {
    public final Store store;
    /** Reports received: user|article_id|channel_id|report_type|description, oldest first. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public CommunityApi(StandInServer server) {
        store = server.store;
        server.route("/v1/cms/shequ/shaiwu_detail", this::postDetail);
        server.route("/v1/cms/shequ/report", this::report);
        server.route("/v1/cms/shequ/bask_list", this::baskList);
        server.route("/v1/cms/shequ/article_detail", this::articleDetail);
        server.route("/v1/cms/shequ/tag_info", this::tagInfo);
        server.route("/v1/cms/shequ/tag_article_list", this::tagArticles);
    }

    public JsonObject community() {
        return (JsonObject) store.file("community.json");
    }

    /** The shequ article of the call's article_id with its community.json entry, or null (the call failed). */
    public JsonObject article(ApiCall call, String type) throws java.io.IOException {
        JsonObject article = store.find("articles.json", "article_id", call.param("article_id", ""));
        JsonObject posts = community().getAsJsonObject("posts");
        if (article == null || !"shequ".equals(article.get("channel").getAsString()) || !posts.has(article.get("article_id").getAsString())
                || (type != null && !type.equals(posts.getAsJsonObject(article.get("article_id").getAsString()).get("type").getAsString()))) {
            call.fail(404, "内容不存在");
            return null;
        }
        return article;
    }

    public JsonObject post(JsonObject article) {
        return community().getAsJsonObject("posts").getAsJsonObject(article.get("article_id").getAsString());
    }

    public JsonObject author(JsonObject article) {
        JsonObject user = store.find("users.json", "user_id", article.get("user_id").getAsString());
        JsonObject data = new JsonObject();
        data.add("user_privinia_id", user.get("user_id"));
        data.add("nickname", user.get("nickname"));
        data.add("avatar", user.get("avatar"));
        data.addProperty("article_anonymous", "0");
        data.addProperty("fans_num", user.get("fans").getAsString());
        data.addProperty("allow_follow", "1");
        return data;
    }

    public int favorites(JsonObject article) {
        String id = article.get("article_id").getAsString();
        int favorites = article.get("favorite_count").getAsInt();
        for (String key : store.favorites) {
            if (key.endsWith("|" + id)) {
                favorites++;
            }
        }
        return favorites;
    }

    /** The fields a post and an article page share: ids, title, share data, counts, author. */
    public JsonObject page(JsonObject article) {
        String id = article.get("article_id").getAsString();
        JsonObject post = post(article);
        JsonObject data = new JsonObject();
        data.addProperty("article_id", id);
        data.add("channel_id", article.get("channel_id"));
        data.add("article_channel_id", article.get("channel_id"));
        data.addProperty("article_hash_id", Integer.toHexString(id.hashCode()));
        data.add("title", article.get("title"));
        data.add("article_pic", article.get("pic"));
        data.addProperty("article_url", "https://www.example/p/" + id + "/");
        data.add("share_title", article.get("title"));
        data.add("share_pic", article.get("pic"));
        data.add("description", article.get("content"));
        data.addProperty("love_rating_count", String.valueOf(UserActionApi.count(store, article, "rating_count", "|like|", "1", id)));
        data.addProperty("article_collection", String.valueOf(favorites(article)));
        data.add("comment_count", article.get("comment_count"));
        data.add("open_comment", post.get("open_comment"));
        data.add("report_option", community().get("report_option"));
        data.add("user_data", author(article));
        return data;
    }

    public void postDetail(ApiCall call) throws java.io.IOException {
        JsonObject article = article(call, "shaiwu");
        if (article == null) {
            return;
        }
        JsonObject post = post(article);
        JsonObject data = page(article);
        StringBuilder html = new StringBuilder("<html><body><h1>").append(article.get("title").getAsString()).append("</h1><p>")
                .append(article.get("content").getAsString()).append("</p>");
        JsonArray images = new JsonArray();
        for (JsonElement image : post.getAsJsonArray("images")) {
            html.append("<img src='").append(image.getAsString()).append("'/>");
            JsonObject info = new JsonObject();
            info.add("pic_url", image);
            images.add(info);
        }
        if (post.has("coupon")) {
            html.append("<button class='coupon' data-coupon='").append(post.get("coupon").toString()).append("'>领券</button>");
        }
        data.addProperty("html5_content", html.append("</body></html>").toString());
        data.add("content_img_list", post.get("images"));
        data.add("image_info", images);
        data.addProperty("is_show_interaction", "1");
        data.addProperty("is_show_up_interaction", "1");
        data.addProperty("is_outside_caiji", "0");
        call.ok(data);
    }

    public void report(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        if (article(call, null) == null) {
            return;
        }
        String type = call.param("report_type", "");
        if (type.isEmpty()) {
            call.fail(102, "请选择举报原因");
            return;
        }
        String description = call.param("description", "");
        if (description.length() > 100) {
            call.fail(103, "补充说明不能超过 100 字");
            return;
        }
        reports.add(user + "|" + call.param("article_id") + "|" + call.param("channel_id", "") + "|" + type + "|" + description);
        JsonObject data = new JsonObject();
        data.addProperty("report_msg", "举报成功，感谢反馈");
        call.ok(data);
    }

    public JsonObject tag(ApiCall call) throws java.io.IOException {
        for (JsonElement tag : community().getAsJsonArray("tags")) {
            if (tag.getAsJsonObject().get("tag_id").getAsString().equals(call.param("tag_id", ""))) {
                return tag.getAsJsonObject();
            }
        }
        call.fail(404, "话题不存在");
        return null;
    }

    public void tagInfo(ApiCall call) throws java.io.IOException {
        JsonObject tag = tag(call);
        if (tag == null) {
            return;
        }
        JsonObject info = new JsonObject();
        info.add("name", tag.get("name"));
        info.addProperty("total", tag.getAsJsonArray("articles").size() + "篇内容");
        info.add("image", tag.get("image"));
        info.add("description", tag.get("description"));
        info.add("bg_img", tag.get("bg_img"));
        JsonObject data = new JsonObject();
        data.add("tag_info", info);
        call.ok(data);
    }

    /** An article as a feed card (cell_type 22001) whose link opens its page in the app. */
    public JsonObject card(JsonObject article) {
        String id = article.get("article_id").getAsString();
        boolean deal = "haojia".equals(article.get("channel").getAsString());
        String path = deal ? "haojia/detail" : "shaiwu".equals(post(article).get("type").getAsString()) ? "shequ/detail_shaiwu" : "shequ/detail_shequ";
        JsonObject card = new JsonObject();
        card.addProperty("article_id", id);
        card.addProperty("article_channel_id", article.get("channel_id").getAsInt());
        card.add("article_title", article.get("title"));
        card.add("article_pic", article.get("pic"));
        card.add("article_date", article.get("date"));
        card.addProperty("cell_type", 22001);
        JsonObject redirect = new JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("link", "https://www.example/p/" + id + "/");
        redirect.addProperty("scheme_url", "xins://" + path + "?id=" + id);
        card.add("redirect_data", redirect);
        return card;
    }

    public void tagArticles(ApiCall call) throws java.io.IOException {
        JsonObject tag = tag(call);
        if (tag == null) {
            return;
        }
        String type = call.param("type", "0");
        java.util.List<JsonObject> articles = new java.util.ArrayList<>();
        for (JsonElement id : tag.getAsJsonArray("articles")) {
            JsonObject article = store.find("articles.json", "article_id", id.getAsString());
            boolean deal = "haojia".equals(article.get("channel").getAsString());
            boolean shaiwu = !deal && "shaiwu".equals(post(article).get("type").getAsString());
            if (type.equals("0") || type.isEmpty() || (type.equals("1") && deal) || (type.equals("2") && shaiwu)) {
                articles.add(article);
            }
        }
        if ("uhome_time".equals(call.param("sort", ""))) {
            articles.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        } else {
            articles.sort((a, b) -> b.get("rating_count").getAsInt() - a.get("rating_count").getAsInt());
        }
        int size = call.intParam("size", 20);
        int page = call.intParam("page", 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < articles.size() && i < page * size; i++) {
            rows.add(card(articles.get(i)));
        }
        call.ok(rows);
    }

    public void articleDetail(ApiCall call) throws java.io.IOException {
        JsonObject article = article(call, "article");
        if (article == null) {
            return;
        }
        String id = article.get("article_id").getAsString();
        JsonObject post = post(article);
        JsonObject data = page(article);
        data.add("article_title", article.get("title"));
        data.addProperty("article_anonymous", "0");
        data.addProperty("is_show_interaction", "1");
        // the bar's like (favorite_count) and favourite (collection_count) counts
        data.addProperty("favorite_count", data.get("love_rating_count").getAsString());
        data.addProperty("collection_count", data.get("article_collection").getAsString());
        StringBuilder html = new StringBuilder("<html><body><h1>").append(article.get("title").getAsString()).append("</h1>");
        for (JsonElement section : post.getAsJsonArray("navigation")) {
            html.append("<h2>").append(section.getAsJsonObject().get("name").getAsString()).append("</h2>");
        }
        data.addProperty("html5_content", html.append("<p>").append(article.get("content").getAsString()).append("</p></body></html>").toString());
        data.add("navigation", post.get("navigation"));
        JsonArray products = new JsonArray();
        for (JsonElement productId : post.getAsJsonArray("products")) {
            JsonObject product = store.find("products.json", "product_id", productId.getAsString());
            JsonObject row = new JsonObject();
            row.add("title", product.get("title"));
            row.add("img", product.get("pic"));
            row.addProperty("price", product.get("lowest_price").getAsString() + "元起");
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link_type", "url");
            redirect.addProperty("link", "https://www.example/wiki/" + productId.getAsString() + "/");
            redirect.addProperty("scheme_url", "");
            JsonObject wiki = new JsonObject();
            wiki.add("redirect_data", redirect);
            row.add("goto_wiki", wiki);
            products.add(row);
        }
        data.add("product_data", products);
        data.addProperty("article_update_time", article.get("date").getAsString());
        call.ok(data);
    }

    public static JsonObject filterTab(String id, String name) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tag_id", id);
        tab.addProperty("tag_name", name);
        return tab;
    }

    public void baskList(ApiCall call) throws java.io.IOException {
        String item = call.param("item_id", "");
        String tab = call.param("tab_id", "");
        java.util.List<JsonObject> posts = new java.util.ArrayList<>();
        for (JsonObject article : store.list("articles.json")) {
            if ("shequ".equals(article.get("channel").getAsString()) && (item.isEmpty() || item.equals(article.get("product_id").getAsString()))) {
                String type = post(article).get("type").getAsString();
                if (tab.isEmpty() || tab.equals("0") || (tab.equals("1") && type.equals("shaiwu")) || (tab.equals("2") && type.equals("article"))) {
                    posts.add(article);
                }
            }
        }
        if ("new".equals(call.param("sub_tab_id", ""))) {
            posts.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        } else {
            posts.sort((a, b) -> b.get("rating_count").getAsInt() - a.get("rating_count").getAsInt());
        }
        int size = call.intParam("size", 20);
        int page = call.intParam("page", 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < posts.size() && i < page * size; i++) {
            rows.add(card(posts.get(i)));
        }
        JsonObject content = new JsonObject();
        JsonObject product = item.isEmpty() ? null : store.find("products.json", "product_id", item);
        if (product != null) {
            JsonObject card = new JsonObject();
            card.add("article_id", product.get("product_id"));
            card.addProperty("article_channel_id", "21");
            card.add("article_title", product.get("title"));
            card.add("article_pic", product.get("pic"));
            card.addProperty("author_score", product.get("rating").getAsFloat());
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link_type", "url");
            redirect.addProperty("link", "https://www.example/wiki/" + item + "/");
            redirect.addProperty("scheme_url", "");
            card.add("redirect_data", redirect);
            content.add("card", card);
        }
        JsonArray tabs = new JsonArray();
        tabs.add(filterTab("0", "全部"));
        tabs.add(filterTab("1", "晒物"));
        tabs.add(filterTab("2", "评测"));
        content.add("filter_tab", tabs);
        JsonArray subTabs = new JsonArray();
        subTabs.add(filterTab("hot", "最热"));
        subTabs.add(filterTab("new", "最新"));
        content.add("filter_sub_tab", subTabs);
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.add("rows", rows);
        call.ok(data);
    }
}
