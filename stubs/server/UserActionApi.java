// Stand-in for the app's backend API: a signed-in user's ratings and favourites of articles (v1/user/...).
package server;

import com.google.gson.JsonObject;

/**
 * POST v1/user/rating/like_action, rating/worth_action (like_action: wtype 1 like, 3 cancel the like; worth_action: 3 worth, 4 unworth),
 * rating/want_bought_action (a product's want mark: wtype 1, or 6 over a bought mark; its bought mark: 2, or 5
 * over a want mark; one mark per user and product), favorites/create and favorites/destroy: need a session this
 * server issued, else the reply logs the user out; the item must be in articles.json or a product. On a product,
 * worth_action withdraws the user's want (3) or bought (4) mark, as the product page sends it. What the user set
 * stays set.
 */
public class UserActionApi {

    public UserActionApi(StandInServer server) {
        Store store = server.store;
        server.route("/v1/user/rating/like_action", call -> rate(store, call, "like"));
        server.route("/v1/user/rating/worth_action", call -> rate(store, call, "worth"));
        server.route("/v1/user/rating/want_bought_action", call -> wantBought(store, call));
        server.route("/v1/user/favorites/create", call -> favorite(store, call, true));
        server.route("/v1/user/favorites/destroy", call -> favorite(store, call, false));
    }

    public static JsonObject article(Store store, ApiCall call) throws java.io.IOException {
        JsonObject article = store.find("articles.json", "article_id", call.param("id", ""));
        if (article == null) {
            article = ProductApi.product(store, call.param("id", ""));
        }
        if (article == null) {
            call.fail(404, "内容不存在");
        }
        return article;
    }

    public static void rate(Store store, ApiCall call, String kind) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        JsonObject article = article(store, call);
        if (article == null) {
            return;
        }
        String wtype = call.param("wtype", "");
        boolean like = kind.equals("like");
        if (like ? !wtype.matches("[13]") : !wtype.matches("[34]")) {
            call.fail(102, "wtype 无效");
            return;
        }
        JsonObject data = new JsonObject();
        if (!like && !article.has("article_id")) {
            store.ratings.remove(wantBoughtKey(user, call), wtype.equals("3") ? "want" : "bought");
            data.addProperty("id", call.param("id"));
            call.ok(data);
            return;
        }
        String key = user + "|" + kind + "|" + call.param("channel_id", "") + "|" + call.param("id");
        store.ratings.put(key, wtype);
        data.addProperty("id", call.param("id"));
        data.addProperty("wtype", wtype);
        if (like) {
            data.addProperty("rating_count", count(store, article, "rating_count", "|like|", "1", call.param("id")));
        } else {
            data.addProperty("worthy", count(store, article, "worthy", "|worth|", "3", call.param("id")));
            data.addProperty("unworthy", count(store, article, "unworthy", "|worth|", "4", call.param("id")));
        }
        call.ok(data);
    }

    static String wantBoughtKey(String user, ApiCall call) {
        return user + "|want_bought|" + call.param("channel_id", "") + "|" + call.param("id");
    }

    public static void wantBought(Store store, ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        String wtype = call.param("wtype", "");
        if (ProductApi.product(store, call.param("id", "")) == null) {
            call.fail(404, "商品不存在");
        } else if (!wtype.matches("[1256]")) {
            call.fail(102, "wtype 无效");
        } else {
            store.ratings.put(wantBoughtKey(user, call), wtype.matches("[16]") ? "want" : "bought");
            JsonObject data = new JsonObject();
            data.addProperty("id", call.param("id"));
            data.addProperty("wtype", wtype);
            call.ok(data);
        }
    }

    /** The data set's count plus the ratings of that kind users gave here. */
    public static int count(Store store, JsonObject article, String field, String kind, String wtype, String id) {
        return count(store, article, field, kind, wtype, id, null);
    }

    /** The same, less the ratings of the user except (null: none left out). */
    public static int count(Store store, JsonObject article, String field, String kind, String wtype, String id, String except) {
        int count = article.has(field) ? article.get(field).getAsInt() : 0;
        for (java.util.Map.Entry<String, String> rating : store.ratings.entrySet()) {
            if (rating.getKey().contains(kind) && rating.getKey().endsWith("|" + id) && rating.getValue().equals(wtype)
                    && (except == null || !rating.getKey().startsWith(except + "|"))) {
                count++;
            }
        }
        return count;
    }

    /** The data set's favourite_count plus the favourites users set here, less those of the user except. */
    public static int favorites(Store store, JsonObject item, String id, String except) {
        int count = item.has("favorite_count") ? item.get("favorite_count").getAsInt() : 0;
        for (String key : store.favorites) {
            if (key.endsWith("|" + id) && (except == null || !key.startsWith(except + "|"))) {
                count++;
            }
        }
        return count;
    }

    public static void favorite(Store store, ApiCall call, boolean create) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        JsonObject article = article(store, call);
        if (article == null) {
            return;
        }
        String key = user + "|" + call.param("channel_id", "") + "|" + call.param("id");
        if (create) {
            store.favorites.add(key);
        } else {
            store.favorites.remove(key);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", call.param("id"));
        data.addProperty("is_favorite", store.favorites.contains(key) ? 1 : 0);
        call.ok(data);
    }
}
