// Stand-in for the app's backend API: the user centre (v1/user/bind, avatar, homepage, comments, favourites; cms suggestions).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WeChat bindings start from user_centre.json (weixin_openid) and change with bind/index and bind/unbind;
 * an openid bound to another account needs is_unbind_old=1 (reply 1106010 asks the user), an account
 * already bound to WeChat can't bind a second one (1106011). avatar/update takes a Base64 JPEG ("img")
 * and makes it the user's avatar. The user's favourites (user_centre.json, then favorites/create and
 * destroy) are the Store's. homepage/index and homepage/feed show any user by user_id or privinia_id:
 * the feed lists their articles, newest first, six a page (after last_time when given). The info/index
 * reply also carries the user's figures (addFigures).
 */
public class UserCentreApi {
    public static final int FEED_PAGE_SIZE = 6;
    public static final int PAGE_SIZE = 10;

    public final Store store;
    public final AccountApi accounts;
    /** user_id -> WeChat openid bound ("" none). */
    public final Map<String, String> weixin = new ConcurrentHashMap<>();
    /** user_id -> avatar url set by avatar/update. */
    public final Map<String, String> avatars = new ConcurrentHashMap<>();
    /** avatar url -> the JPEG uploaded. */
    public final Map<String, byte[]> avatarImages = new ConcurrentHashMap<>();
    /** Feedback received, oldest first: user_id (or "") and the fields sent. */
    public final List<JsonObject> suggestions = new CopyOnWriteArrayList<>();

    public UserCentreApi(StandInServer server) {
        store = server.store;
        accounts = server.accounts;
        for (JsonObject user : store.list("user_centre.json")) {
            String userId = user.get("user_id").getAsString();
            weixin.put(userId, user.get("weixin_openid").getAsString());
            for (com.google.gson.JsonElement favorite : user.getAsJsonArray("favorites")) {
                JsonObject item = favorite.getAsJsonObject();
                store.favorites.add(userId + "|" + item.get("channel_id").getAsString() + "|" + item.get("id").getAsString());
            }
        }
        server.route("/v1/user/bind/bind_status", call -> signedIn(call, userId -> {
            JsonObject third = new JsonObject();
            third.addProperty("weixin", weixin.getOrDefault(userId, "").isEmpty() ? "0" : "1");
            JsonObject data = new JsonObject();
            data.add("third_status", third);
            call.ok(data);
        }));
        server.route("/v1/user/bind/index", call -> signedIn(call, userId -> bind(call, userId)));
        server.route("/v1/user/bind/unbind", call -> signedIn(call, userId -> {
            if (!"weixin".equals(call.param("platform"))) {
                call.fail(101, "不支持的平台");
            } else if (weixin.getOrDefault(userId, "").isEmpty()) {
                call.fail(102, "未绑定微信");
            } else {
                weixin.put(userId, "");
                call.ok(new JsonObject());
            }
        }));
        server.route("/v1/user/avatar/update", call -> signedIn(call, userId -> updateAvatar(call, userId)));
        server.route("/v1/user/homepage/index", call -> {
            JsonObject user = userOf(call.param("privinia_id", ""));
            if (user == null) {
                call.fail(404, "用户不存在");
                return;
            }
            JsonObject data = accounts.account(user);
            data.addProperty("avatar", avatarOf(user));
            for (String field : new String[]{"description", "level", "fans", "follows"}) {
                if (user.has(field)) {
                    data.add(field, user.get(field));
                }
            }
            call.ok(data);
        });
        server.route("/v1/user/homepage/feed", this::feed);
        server.route("/v1/cms/suggestions/send_suggestions", call -> {
            if (call.param("content", "").trim().isEmpty()) {
                call.fail(101, "请填写反馈内容");
                return;
            }
            JsonObject suggestion = new JsonObject();
            String userId = call.userId();
            suggestion.addProperty("user_id", userId == null ? "" : userId);
            Map<String, String> fields = new java.util.LinkedHashMap<>(call.query);
            fields.putAll(call.form);
            fields.forEach(suggestion::addProperty);
            suggestions.add(suggestion);
            JsonObject data = new JsonObject();
            data.addProperty("id", suggestions.size());
            call.ok(data);
        });
        server.route("/v1/user/user_comment/user_comments", call -> signedIn(call, userId -> {
            JsonArray rows = new JsonArray();
            for (JsonObject comment : store.list("comments.json")) {
                if (comment.get("user_id").getAsString().equals(userId)) {
                    JsonObject row = comment.deepCopy();
                    JsonObject article = store.find("articles.json", "article_id", comment.get("article_id").getAsString());
                    row.addProperty("article_title", article == null ? "" : article.get("title").getAsString());
                    rows.add(row);
                }
            }
            call.ok(page(call, rows, PAGE_SIZE));
        }));
        server.route("/v1/user/favorites/index", call -> signedIn(call, userId -> {
            JsonArray rows = new JsonArray();
            // the articles, then the products (channel 5, the product page's)
            List<JsonObject> items = new ArrayList<>(store.list("articles.json"));
            items.addAll(ProductApi.products(store));
            for (JsonObject item : items) {
                String id = item.has("article_id") ? item.get("article_id").getAsString() : item.get("product_id").getAsString();
                String channel = item.has("article_id") ? item.get("channel_id").getAsString() : "5";
                if (store.favorites.contains(userId + "|" + channel + "|" + id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("article_id", id);
                    row.addProperty("channel_id", channel);
                    row.add("title", item.get("title"));
                    row.add("pic", item.get("pic"));
                    row.add("price", item.get("price"));
                    rows.add(row);
                }
            }
            call.ok(page(call, rows, PAGE_SIZE));
        }));
    }

    interface UserRoute {
        void handle(String userId) throws IOException;
    }

    static void signedIn(ApiCall call, UserRoute route) throws IOException {
        String userId = call.userId();
        if (userId == null) {
            call.loggedOut();
        } else {
            route.handle(userId);
        }
    }

    void bind(ApiCall call, String userId) throws IOException {
        String openId = call.param("openid", "");
        if (!"weixin".equals(call.param("platform")) || openId.isEmpty() || call.param("access_token", "").isEmpty()) {
            call.fail(101, "授权信息无效");
            return;
        }
        if (openId.equals(weixin.get(userId))) {
            call.ok(new JsonObject());
            return;
        }
        if (!weixin.getOrDefault(userId, "").isEmpty()) {
            call.fail(1106011, "当前账号已绑定其他微信，请先解除绑定");
            return;
        }
        for (Map.Entry<String, String> other : weixin.entrySet()) {
            if (other.getValue().equals(openId)) {
                if (!"1".equals(call.param("is_unbind_old"))) {
                    call.fail(1106010, "该微信已绑定其他账号，确认解除原绑定并绑定到当前账号吗？");
                    return;
                }
                other.setValue("");
            }
        }
        weixin.put(userId, openId);
        call.ok(new JsonObject());
    }

    void updateAvatar(ApiCall call, String userId) throws IOException {
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(call.param("img", ""));
        } catch (IllegalArgumentException e) {
            jpeg = new byte[0];
        }
        if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
            call.fail(101, "图片格式不正确");
            return;
        }
        String url = "https://img.example/avatar/upload/" + userId + "_" + (avatarImages.size() + 1) + ".jpg";
        avatarImages.put(url, jpeg);
        avatars.put(userId, url);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        call.ok(data);
    }

    void feed(ApiCall call) throws IOException {
        JsonObject user = userOf(call.param("privinia_id", ""));
        if (user == null) {
            call.fail(404, "用户不存在");
            return;
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject article : store.list("articles.json")) {
            if (article.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                articles.add(article);
            }
        }
        articles.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        String lastTime = call.param("last_time", "");
        int from = 0;
        if (!lastTime.isEmpty()) {
            while (from < articles.size() && articles.get(from).get("date").getAsString().compareTo(lastTime) >= 0) {
                from++;
            }
        } else {
            from = (Math.max(1, call.intParam("page", 1)) - 1) * FEED_PAGE_SIZE;
        }
        JsonArray list = new JsonArray();
        String publishTime = lastTime;
        for (int i = from; i < Math.min(articles.size(), from + FEED_PAGE_SIZE); i++) {
            JsonObject article = articles.get(i);
            list.add(card(article, user));
            publishTime = article.get("date").getAsString();
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("publish_time", publishTime);
        call.ok(data);
    }

    /** An article as the profile feed's card (cell_type 12025). */
    JsonObject card(JsonObject article, JsonObject user) {
        String id = article.get("article_id").getAsString();
        String channel = article.get("channel_id").getAsString();
        int favorites = article.has("favorite_count") ? article.get("favorite_count").getAsInt() : 0;
        for (String favorite : store.favorites) {
            if (favorite.endsWith("|" + channel + "|" + id)) {
                favorites++;
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("cell_type", 12025);
        card.addProperty("article_id", id);
        card.addProperty("article_channel_id", Integer.parseInt(channel));
        card.add("article_title", article.get("title"));
        card.add("article_pic", article.get("pic"));
        card.add("article_date", article.get("date"));
        card.addProperty("article_collection", String.valueOf(favorites));
        card.add("nickname", user.get("nickname"));
        JsonObject userData = new JsonObject();
        userData.add("referrals", user.get("nickname"));
        userData.addProperty("avatar", avatarOf(user));
        card.add("user_data", userData);
        JsonObject redirect = new JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("sub_type", "");
        redirect.add("link", article.get("link"));
        redirect.addProperty("scheme_url", "3".equals(channel) ? "xins://haojia/detail?id=" + id : "");
        card.add("redirect_data", redirect);
        return card;
    }

    /** The rows of the page ("page", from 1) and whether more follow. */
    static JsonObject page(ApiCall call, JsonArray rows, int size) {
        int from = (Math.max(1, call.intParam("page", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("rows", list);
        data.addProperty("total", rows.size());
        data.addProperty("has_more", from + size < rows.size() ? 1 : 0);
        return data;
    }

    public JsonObject userOf(String id) {
        for (JsonObject user : accounts.users()) {
            if (user.get("user_id").getAsString().equals(id) || user.get("privinia_id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    public String avatarOf(JsonObject user) {
        String uploaded = avatars.get(user.get("user_id").getAsString());
        return uploaded != null ? uploaded : user.has("avatar") ? user.get("avatar").getAsString() : "";
    }

    /** The user's figures in the info/index reply: the avatar set here, password set, favourites and replies received. */
    public void addFigures(String userId, JsonObject data) {
        JsonObject user = accounts.user(userId);
        if (user == null) {
            return;
        }
        if (data.has("account")) {
            data.getAsJsonObject("account").addProperty("avatar", avatarOf(user));
        }
        data.addProperty("is_has_old_pwd", accounts.passwordOf(user).isEmpty() ? "0" : "1");
        int favorites = 0;
        for (String favorite : store.favorites) {
            if (favorite.startsWith(userId + "|")) {
                favorites++;
            }
        }
        data.addProperty("favorite_totals", String.valueOf(favorites));
        List<JsonObject> comments = store.list("comments.json");
        int replies = 0;
        for (JsonObject reply : comments) {
            for (JsonObject parent : comments) {
                if (parent.get("comment_id").getAsString().equals(reply.get("parent_id").getAsString())
                        && parent.get("user_id").getAsString().equals(userId)) {
                    replies++;
                }
            }
        }
        data.addProperty("comment_totals", String.valueOf(replies));
    }
}
