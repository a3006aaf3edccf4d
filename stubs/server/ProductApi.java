// Stand-in for the app's backend API: the product (wiki) detail page's requests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET v1/cms/wiki/product_detail, product_attr, noun_info, wiki_buy (tab_type history_price, price or
 * deals; none: all three; with_tab=1 adds the tabs and the product), price_remind_status; POST
 * v1/cms/wiki/price_remind (a signed-in user's price-drop reminder, kept in reminders).
 * Products are those of products.json and wiki.json (the ids the wiki and search cards carry); their
 * specs, shop offers and glossary terms come from product_detail.json, their deals are the haojia
 * articles of articles.json with their product_id, their price history that of products.json; their
 * want (worthy), bought (unworthy) and favourite counts are the data set's (0 where it has none) plus what
 * users set here.
 */
public class ProductApi {
    public static final String[][] TABS = {{"历史价格", "history_price"}, {"全网比价", "price"}, {"相关好价", "deals"}};

    public final Store store;
    /** Price reminders set: user|product id -> price. */
    public final Map<String, String> reminders = new ConcurrentHashMap<>();

    public ProductApi(StandInServer server) {
        store = server.store;
        server.route("/v1/cms/wiki/product_detail", this::detail);
        server.route("/v1/cms/wiki/product_attr", this::attr);
        server.route("/v1/cms/wiki/noun_info", this::noun);
        server.route("/v1/cms/wiki/wiki_buy", this::buy);
        server.route("/v1/cms/wiki/price_remind_status", this::remindStatus);
        server.route("/v1/cms/wiki/price_remind", this::remind);
    }

    static String str(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    /** The products of products.json, then those of wiki.json. */
    public static List<JsonObject> products(Store store) {
        List<JsonObject> products = store.list("products.json");
        for (JsonElement element : ((JsonObject) store.file("wiki.json")).getAsJsonArray("products")) {
            products.add(element.getAsJsonObject());
        }
        return products;
    }

    /** The product of products.json or wiki.json with the id, or null. */
    public static JsonObject product(Store store, String id) {
        for (JsonObject product : products(store)) {
            if (id.equals(str(product, "product_id"))) {
                return product;
            }
        }
        return null;
    }

    /** The product's specs, offers and terms (product_detail.json); empty for a product it has none for. */
    public JsonObject more(String id) {
        JsonObject products = ((JsonObject) store.file("product_detail.json")).getAsJsonObject("products");
        return products.has(id) ? products.getAsJsonObject(id) : new JsonObject();
    }

    JsonObject found(ApiCall call) throws IOException {
        JsonObject product = product(store, call.param("hash_id", ""));
        if (product == null) {
            call.fail(404, "商品不存在");
        }
        return product;
    }

    static JsonObject redirect(String link, String scheme) {
        JsonObject redirect = new JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("sub_type", "");
        redirect.addProperty("link", link);
        redirect.addProperty("scheme_url", scheme);
        return redirect;
    }

    public void detail(ApiCall call) throws IOException {
        JsonObject product = found(call);
        if (product == null) {
            return;
        }
        String id = str(product, "product_id");
        JsonObject more = more(id);
        JsonObject data = new JsonObject();
        data.addProperty("pro_id", id);
        data.addProperty("pro_hash_id", id);
        data.addProperty("article_channel_id", "5");
        data.addProperty("article_channel_name", "百科");
        data.addProperty("article_title", str(product, "title"));
        data.addProperty("article_price", "¥" + str(product, "price"));
        data.addProperty("focus_pic", str(product, "pic"));
        data.addProperty("article_url", "https://wiki.example/p/" + id);
        data.addProperty("share_title", str(product, "title"));
        data.addProperty("share_pic", str(product, "pic"));
        data.addProperty("pro_type", 1);
        data.addProperty("is_show_interaction", "1");
        // the bar's want and bought counts and favourites, less the asking user's own: the page adds them from its cache
        String user = call.userId();
        data.addProperty("article_worthy", String.valueOf(UserActionApi.count(store, product, "worthy", "|want_bought|", "want", id, user)));
        data.addProperty("article_unworthy", String.valueOf(UserActionApi.count(store, product, "unworthy", "|want_bought|", "bought", id, user)));
        data.addProperty("article_collection", String.valueOf(UserActionApi.favorites(store, product, id, user)));
        data.addProperty("article_comment", product.has("comment_count") ? str(product, "comment_count") : "0");
        StringBuilder html = new StringBuilder("<html><body><h1>").append(str(product, "title")).append("</h1><p>")
                .append(str(more, "intro")).append("</p>");
        if (more.has("nouns")) {
            for (JsonElement noun : more.getAsJsonArray("nouns")) {
                JsonObject term = ((JsonObject) store.file("product_detail.json")).getAsJsonObject("nouns").getAsJsonObject(noun.getAsString());
                html.append("<span class=\"mingci\" data-hash-id=\"").append(noun.getAsString()).append("\">").append(str(term, "title")).append("</span>");
            }
        }
        html.append("<div id=\"compare\">").append(str(product, "mall")).append(" ¥").append(str(product, "price")).append("</div></body></html>");
        data.addProperty("html5_content", html.toString());
        JsonObject realPrice = new JsonObject();
        realPrice.add("rows", shopRows(id));
        JsonObject bijia = new JsonObject();
        bijia.add("pro_real_price", realPrice);
        data.add("bijia_module", bijia);
        call.ok(data);
    }

    /** The ids selected per spec group: those asked for (attr_value_ids), else each group's first enabled value. */
    List<String> selection(JsonObject more, String asked) {
        List<String> askedIds = asked.isEmpty() ? new ArrayList<>() : Arrays.asList(asked.split(","));
        List<String> selected = new ArrayList<>();
        if (!more.has("attrs")) {
            return selected;
        }
        for (JsonElement group : more.getAsJsonArray("attrs")) {
            String pick = null;
            for (JsonElement value : group.getAsJsonObject().getAsJsonArray("values")) {
                String valueId = str(value.getAsJsonObject(), "id");
                boolean disabled = value.getAsJsonObject().has("disabled") && value.getAsJsonObject().get("disabled").getAsBoolean();
                if (askedIds.contains(valueId) && !disabled) {
                    pick = valueId;
                } else if (asked.isEmpty() && pick == null && !disabled) {
                    pick = valueId;
                }
            }
            if (pick != null) {
                selected.add(pick);
            }
        }
        return selected;
    }

    /** The product (sku) the selection names: its price is the selected values' price, else the product's. */
    JsonObject sku(JsonObject product, JsonObject more, List<String> selected) {
        String price = str(product, "price");
        StringBuilder specs = new StringBuilder();
        if (more.has("attrs")) {
            for (JsonElement group : more.getAsJsonArray("attrs")) {
                for (JsonElement value : group.getAsJsonObject().getAsJsonArray("values")) {
                    if (selected.contains(str(value.getAsJsonObject(), "id"))) {
                        specs.append(specs.length() > 0 ? " " : "").append(str(value.getAsJsonObject(), "title"));
                        if (value.getAsJsonObject().has("price")) {
                            price = str(value.getAsJsonObject(), "price");
                        }
                    }
                }
            }
        }
        String id = str(product, "product_id");
        JsonObject sku = new JsonObject();
        sku.addProperty("hash_id", id);
        sku.addProperty("title", str(product, "title"));
        sku.addProperty("pro_pic", str(product, "pic"));
        sku.addProperty("pro_price_note", "¥" + price);
        sku.addProperty("attr_values", specs.toString());
        sku.addProperty("pro_discount_price", product.has("lowest_price") ? str(product, "lowest_price") : price);
        sku.addProperty("article_url", "https://wiki.example/p/" + id + (selected.isEmpty() ? "" : "?sku=" + String.join(",", selected)));
        sku.addProperty("is_select", 1);
        return sku;
    }

    public void attr(ApiCall call) throws IOException {
        JsonObject product = found(call);
        if (product == null) {
            return;
        }
        JsonObject more = more(str(product, "product_id"));
        List<String> selected = selection(more, call.param("attr_value_ids", ""));
        JsonArray attrs = new JsonArray();
        if (more.has("attrs")) {
            for (JsonElement element : more.getAsJsonArray("attrs")) {
                JsonObject group = element.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement valueElement : group.getAsJsonArray("values")) {
                    JsonObject value = valueElement.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.addProperty("id", str(value, "id"));
                    out.addProperty("title", str(value, "title"));
                    out.addProperty("is_select", selected.contains(str(value, "id")) ? 1 : 0);
                    out.addProperty("is_disabled", value.has("disabled") && value.get("disabled").getAsBoolean() ? 1 : 0);
                    values.add(out);
                }
                JsonObject attr = new JsonObject();
                attr.addProperty("title", str(group, "title"));
                attr.add("attr_values", values);
                attrs.add(attr);
            }
        }
        JsonObject sku = sku(product, more, selected);
        JsonArray products = new JsonArray();
        products.add(sku);
        JsonObject data = new JsonObject();
        data.add("attrs", attrs);
        data.add("products", products);
        data.add("product", sku);
        call.ok(data);
    }

    public void noun(ApiCall call) throws IOException {
        JsonObject nouns = ((JsonObject) store.file("product_detail.json")).getAsJsonObject("nouns");
        String id = call.param("hash_id", "");
        if (!nouns.has(id)) {
            call.fail(404, "词条不存在");
            return;
        }
        JsonObject term = nouns.getAsJsonObject(id);
        JsonObject data = new JsonObject();
        data.addProperty("title", str(term, "title"));
        data.addProperty("intro", str(term, "intro"));
        data.add("redirect_data", redirect(str(term, "link"), ""));
        call.ok(data);
    }

    JsonArray shopRows(String id) {
        JsonArray rows = new JsonArray();
        JsonObject more = more(id);
        if (!more.has("shops")) {
            return rows;
        }
        for (JsonElement element : more.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("mall_pic", "https://img.example/mall/" + str(shop, "mall") + ".png");
            row.addProperty("article_title", str(shop, "mall"));
            row.addProperty("article_price", "¥" + str(shop, "price"));
            row.addProperty("is_gfw", shop.has("gfw_note") ? "1" : "0");
            row.addProperty("gfw_note", str(shop, "gfw_note"));
            row.add("redirect_data", redirect(str(shop, "link"), ""));
            if (shop.has("coupon")) {
                JsonObject pop = new JsonObject();
                pop.addProperty("title", str(shop, "coupon"));
                pop.addProperty("button", "领取");
                pop.add("redirect_data", redirect(str(shop, "link") + "&coupon=1", ""));
                row.add("pop", pop);
            }
            rows.add(row);
        }
        return rows;
    }

    /** The product's price history (products.json) as one chart period with its axes. */
    JsonObject history(JsonObject product) {
        JsonArray spots = new JsonArray();
        JsonArray dates = new JsonArray();
        float min = Float.MAX_VALUE;
        float max = 0;
        float sum = 0;
        JsonArray logs = product.has("price_history") ? product.getAsJsonArray("price_history") : new JsonArray();
        for (JsonElement element : logs) {
            float price = Float.parseFloat(str(element.getAsJsonObject(), "price"));
            spots.add(str(element.getAsJsonObject(), "price"));
            dates.add(str(element.getAsJsonObject(), "date"));
            min = Math.min(min, price);
            max = Math.max(max, price);
            sum += price;
        }
        JsonArray periods = new JsonArray();
        JsonObject period = new JsonObject();
        period.addProperty("title", "全部");
        period.addProperty("is_default", "1");
        period.add("spot_list", spots);
        period.add("date_list", dates);
        period.add("data_list", dates);
        JsonArray levels = new JsonArray();
        if (logs.size() > 0) {
            for (int i = 0; i < 3; i++) {
                levels.add(String.valueOf(Math.round(min + (max - min) * i / 2f)));
            }
            period.addProperty("price_max", String.valueOf(Math.round(max)));
            period.addProperty("price_min", String.valueOf(Math.round(min)));
            periods.add(period);
        }
        period.add("price_list", levels);
        JsonObject priceLogs = new JsonObject();
        priceLogs.addProperty("price_avg", logs.size() == 0 ? "" : String.valueOf(Math.round(sum / logs.size())));
        priceLogs.add("price_history", periods);
        JsonObject historyPrice = new JsonObject();
        historyPrice.add("price_logs", priceLogs);
        historyPrice.add("dingyue", sku(product, more(str(product, "product_id")), new ArrayList<>()));
        return historyPrice;
    }

    JsonObject deals(String id) {
        JsonArray list = new JsonArray();
        for (JsonObject article : store.list("articles.json")) {
            if ("haojia".equals(str(article, "channel")) && id.equals(str(article, "product_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("article_id", str(article, "article_id"));
                item.addProperty("article_title", str(article, "title"));
                item.addProperty("article_pic", str(article, "pic"));
                item.addProperty("article_price", str(article, "price") + "元");
                item.addProperty("article_format_date", str(article, "date"));
                item.addProperty("article_mall", str(article, "mall"));
                item.addProperty("article_channel", str(article, "channel_id"));
                item.addProperty("article_channel_name", "好价");
                item.add("redirect_data", redirect("https://www.example/p/" + str(article, "article_id") + "/",
                        "xins://haojia/detail?id=" + str(article, "article_id")));
                list.add(item);
            }
        }
        JsonObject more = new JsonObject();
        more.addProperty("title", "查看更多好价");
        more.add("redirect_data", redirect("https://www.example/haojia/?product=" + id, ""));
        JsonObject haojia = new JsonObject();
        haojia.add("list", list);
        haojia.add("more_url", more);
        return haojia;
    }

    public void buy(ApiCall call) throws IOException {
        JsonObject product = found(call);
        if (product == null) {
            return;
        }
        String id = str(product, "product_id");
        String tab = call.param("tab_type", "");
        JsonObject data = new JsonObject();
        if ("1".equals(call.param("with_tab", "0"))) {
            JsonArray tabs = new JsonArray();
            for (String[] t : TABS) {
                JsonObject tabData = new JsonObject();
                tabData.addProperty("title", t[0]);
                tabData.addProperty("tab_type", t[1]);
                tabs.add(tabData);
            }
            data.add("tab_data", tabs);
            data.add("product", sku(product, more(id), selection(more(id), call.param("attr_value_ids", ""))));
        }
        if (tab.isEmpty() || "history_price".equals(tab)) {
            data.add("history_price", history(product));
        }
        if (tab.isEmpty() || "price".equals(tab)) {
            JsonObject realPrice = new JsonObject();
            realPrice.add("rows", shopRows(id));
            data.add("pro_real_price", realPrice);
        }
        if (tab.isEmpty() || "deals".equals(tab)) {
            data.add("haojia", deals(id));
        }
        call.ok(data);
    }

    public void remindStatus(ApiCall call) throws IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        String price = reminders.get(user + "|" + call.param("hash_id", ""));
        JsonObject data = new JsonObject();
        data.addProperty("is_remind", price == null ? "0" : "1");
        data.addProperty("price", price == null ? "" : price);
        call.ok(data);
    }

    public void remind(ApiCall call) throws IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        JsonObject product = found(call);
        if (product == null) {
            return;
        }
        String key = user + "|" + str(product, "product_id");
        if ("cancel".equals(call.param("action", ""))) {
            reminders.remove(key);
        } else {
            String price = call.param("price", "");
            try {
                if (Float.parseFloat(price) <= 0) {
                    throw new NumberFormatException(price);
                }
            } catch (NumberFormatException e) {
                call.fail(2, "请输入正确的价格");
                return;
            }
            reminders.put(key, price);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_remind", reminders.containsKey(key) ? "1" : "0");
        call.ok(data);
    }
}
