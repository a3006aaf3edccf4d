// Stand-in for the app's backend API: the wiki (baike) lists, their filters, brand categories and series, and search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Wiki items are the products of products.json and wiki.json (brands.json, categories.json; sort orders,
 * attributes, series and per-category list styles in wiki.json). Lists take the filters category_ids / brand_ids / attr_ids / min_price / max_price /
 * order (price_asc, price_desc, rating; else data order) and page through PAGE rows at a time:
 * ajax_index_lists by page number (offset 1, 2, ...), search by row offset and limit.
 * GET v1/cms/baike/index_lists, ajax_index_lists, sort_brand, get_filter, get_filter_by_category_id;
 * v1/cms/brand/category_relat (a brand's categories, level by level); v1/cms/pinpai/series_relat (next_level_count:
 * how many of the series listed have series under them);
 * v1/search/search/content (articles whose title or text holds the keyword), product, product_filter.
 */
public class WikiSearchApi {
    public static final int PAGE = 10;
    final Store store;
    final StandInServer server;

    public WikiSearchApi(StandInServer server) {
        this.server = server;
        store = server.store;
        server.route("/v1/cms/baike/index_lists", call -> {
            JsonObject content = new JsonObject();
            content.add("list", page(filtered(call, null), 1, listStyle(call)));
            content.add("filter", filterBar());
            JsonObject data = new JsonObject();
            data.add("zz_content", content);
            call.ok(data);
        });
        server.route("/v1/cms/baike/ajax_index_lists", call ->
                call.ok(page(filtered(call, null), Math.max(1, call.intParam("offset", 1)), listStyle(call))));
        server.route("/v1/cms/baike/sort_brand", call -> {
            JsonObject data = new JsonObject();
            data.add("list", brandsByLetter(store.list("brands.json")));
            call.ok(data);
        });
        server.route("/v1/search/search/product_filter", call -> {
            JsonObject data = new JsonObject();
            data.add("filter", filterBar());
            call.ok(data);
        });
        server.route("/v1/cms/baike/get_filter", call -> {
            JsonObject root = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonObject category : children("0")) {
                rows.add(row(category.get("category_id").getAsString(), category.get("title").getAsString(), null));
            }
            root.add("rows", rows);
            call.ok(root);
        });
        server.route("/v1/cms/baike/get_filter_by_category_id", this::categoryFilter);
        server.route("/v1/cms/brand/category_relat", this::categoryRelat);
        server.route("/v1/cms/pinpai/series_relat", this::series);
        server.route("/v1/search/search/content", this::searchContent);
        server.route("/v1/search/search/product", call -> {
            List<JsonObject> found = filtered(call, call.param("keyword", ""));
            int offset = Math.max(0, call.intParam("offset", 0));
            int limit = Math.max(1, call.intParam("limit", 20));
            JsonObject data = new JsonObject();
            data.add("rows", cells(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
            data.addProperty("total", found.size());
            call.ok(data);
        });
    }

    JsonObject wiki() {
        return store.file("wiki.json").getAsJsonObject();
    }

    static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    static JsonObject row(String id, String name, String url) {
        JsonObject row = new JsonObject();
        row.addProperty("row_id", id);
        row.addProperty("row_name", name);
        if (url != null) {
            row.addProperty("row_url", url);
        }
        return row;
    }

    List<JsonObject> children(String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject category : store.list("categories.json")) {
            if (str(category, "parent_id").equals(parentId)) {
                list.add(category);
            }
        }
        return list;
    }

    /** The category and every category under it. */
    List<String> subtree(String categoryId) {
        List<String> all = new ArrayList<>(Arrays.asList(categoryId));
        for (JsonObject child : children(categoryId)) {
            all.addAll(subtree(str(child, "category_id")));
        }
        return all;
    }

    static double number(JsonObject object, String field) {
        try {
            return Double.parseDouble(str(object, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The products matching the request's filters (and the keyword, when one is given), in the asked order. */
    List<JsonObject> filtered(ApiCall call, String keyword) {
        List<String> categories = new ArrayList<>();
        for (String id : ids(call.param("category_ids", call.param("category_v2_ids")))) {
            categories.addAll(subtree(id));
        }
        List<String> brands = ids(call.param("brand_ids"));
        List<String> attrs = ids(call.param("attr_ids", call.param("attr_unique_ids")));
        String min = call.param("min_price", "");
        String max = call.param("max_price", "");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject product : products()) {
            if (keyword != null && !keyword.isEmpty() && !matches(product, keyword)) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(str(product, "category_id"))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(str(product, "brand_id"))) {
                continue;
            }
            if (!attrs.isEmpty() && !hasAttr(product, attrs)) {
                continue;
            }
            double price = number(product, "price");
            if (!min.isEmpty() && price < Double.parseDouble(min) || !max.isEmpty() && price > Double.parseDouble(max)) {
                continue;
            }
            result.add(product);
        }
        String order = call.param("order", "");
        if (order.equals("price_asc")) {
            result.sort(Comparator.comparingDouble(p -> number(p, "price")));
        } else if (order.equals("price_desc")) {
            result.sort(Comparator.comparingDouble((JsonObject p) -> number(p, "price")).reversed());
        } else if (order.equals("rating")) {
            result.sort(Comparator.comparingDouble((JsonObject p) -> number(p, "rating")).reversed());
        }
        return result;
    }

    /** The wiki's items: the products of products.json and those of wiki.json. */
    List<JsonObject> products() {
        List<JsonObject> products = new ArrayList<>(store.list("products.json"));
        for (JsonElement element : wiki().getAsJsonArray("products")) {
            products.add(element.getAsJsonObject());
        }
        return products;
    }

    /** The list style of the one category filtered on, when wiki.json gives it one; else the asked one. */
    String listStyle(ApiCall call) {
        List<String> categories = ids(call.param("category_ids", ""));
        JsonObject styles = wiki().getAsJsonObject("list_styles");
        if (categories.size() == 1 && styles.has(categories.get(0))) {
            return styles.get(categories.get(0)).getAsString();
        }
        return call.param("list_style", "0");
    }

    boolean matches(JsonObject product, String keyword) {
        String lower = keyword.toLowerCase();
        JsonObject brand = store.find("brands.json", "brand_id", str(product, "brand_id"));
        return str(product, "title").toLowerCase().contains(lower)
                || brand != null && (str(brand, "title").contains(keyword) || str(brand, "english_title").toLowerCase().contains(lower));
    }

    boolean hasAttr(JsonObject product, List<String> attrs) {
        for (JsonElement element : wiki().getAsJsonArray("attrs")) {
            JsonObject attr = element.getAsJsonObject();
            if (attrs.contains(str(attr, "attr_id"))) {
                for (JsonElement id : attr.getAsJsonArray("product_ids")) {
                    if (id.getAsString().equals(str(product, "product_id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Products as the list's cards (cell_type 27001). */
    JsonArray cells(List<JsonObject> products) {
        JsonArray rows = new JsonArray();
        for (JsonObject product : products) {
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", 27001);
            cell.addProperty("article_id", str(product, "product_id"));
            cell.addProperty("article_title", str(product, "title"));
            cell.addProperty("article_pic", str(product, "pic"));
            cell.addProperty("article_price", str(product, "price"));
            cell.addProperty("article_str_price", "¥" + str(product, "price"));
            cell.addProperty("article_subtitle", str(product, "mall"));
            cell.addProperty("article_pro_type", "1");
            cell.addProperty("article_max_num_text", "评分 " + str(product, "rating"));
            JsonObject redirect = new JsonObject();
            redirect.addProperty("link_type", "baike");
            redirect.addProperty("link", "https://wiki.example/p/" + str(product, "product_id"));
            redirect.addProperty("scheme_url", "xins://baike/wiki_product_detail?id=" + str(product, "product_id"));
            cell.add("redirect_data", redirect);
            cell.addProperty("brand_id", str(product, "brand_id"));
            cell.addProperty("category_id", str(product, "category_id"));
            cell.addProperty("rating", str(product, "rating"));
            rows.add(cell);
        }
        return rows;
    }

    JsonObject page(List<JsonObject> products, int page, String listStyle) {
        int from = Math.min((page - 1) * PAGE, products.size());
        JsonObject list = new JsonObject();
        list.addProperty("list_style", listStyle);
        list.add("rows", cells(products.subList(from, Math.min(from + PAGE, products.size()))));
        return list;
    }

    /** The filter bar's groups: the sort orders and the brands. */
    JsonArray filterBar() {
        JsonArray groups = new JsonArray();
        JsonObject sort = new JsonObject();
        sort.addProperty("type", "sort");
        sort.addProperty("tab_name", wiki().getAsJsonArray("sorts").get(0).getAsJsonObject().get("row_name").getAsString());
        sort.add("rows", wiki().getAsJsonArray("sorts"));
        groups.add(sort);
        JsonObject brand = new JsonObject();
        brand.addProperty("type", "brand");
        brand.addProperty("tab_name", "品牌");
        brand.add("rows", brandRows(store.list("brands.json")));
        groups.add(brand);
        return groups;
    }

    static JsonArray brandRows(List<JsonObject> brands) {
        JsonArray rows = new JsonArray();
        for (JsonObject brand : brands) {
            rows.add(row(str(brand, "brand_id"), str(brand, "title"), str(brand, "pic")));
        }
        return rows;
    }

    /** Brands under the first letter of their English names, letters in order. */
    static JsonArray brandsByLetter(List<JsonObject> brands) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject brand : brands) {
            String letter = str(brand, "english_title").isEmpty() ? "#" : str(brand, "english_title").substring(0, 1).toUpperCase();
            JsonObject row = row(str(brand, "brand_id"), str(brand, "title"), str(brand, "pic"));
            row.addProperty("letter", letter);
            byLetter.computeIfAbsent(letter, key -> new JsonArray()).add(row);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byLetter.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("letter", entry.getKey());
            group.add("list", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** A category's filter groups: its brands (with the letter index) and its attributes. */
    void categoryFilter(ApiCall call) throws IOException {
        String categoryId = call.param("category_id", "");
        JsonObject category = store.find("categories.json", "category_id", categoryId);
        if (category == null) {
            call.fail(404, "分类不存在");
            return;
        }
        List<String> tree = subtree(categoryId);
        List<JsonObject> brands = new ArrayList<>();
        for (JsonObject brand : store.list("brands.json")) {
            if (tree.contains(str(brand, "category_id"))) {
                brands.add(brand);
            }
        }
        JsonObject root = row(categoryId, str(category, "title"), null);
        JsonArray groups = new JsonArray();
        JsonObject brandGroup = row("brand", "品牌", null);
        brandGroup.addProperty("type", "brand");
        brandGroup.addProperty("have_img", "0");
        brandGroup.add("rows", brandRows(brands));
        brandGroup.add("sort_rows", brandsByLetter(brands));
        groups.add(brandGroup);
        Map<String, JsonArray> attrGroups = new LinkedHashMap<>();
        for (JsonElement element : wiki().getAsJsonArray("attrs")) {
            JsonObject attr = element.getAsJsonObject();
            if (tree.contains(str(attr, "category_id"))) {
                attrGroups.computeIfAbsent(str(attr, "group"), key -> new JsonArray()).add(row(str(attr, "attr_id"), str(attr, "title"), null));
            }
        }
        for (Map.Entry<String, JsonArray> entry : attrGroups.entrySet()) {
            JsonObject group = row("attr", entry.getKey(), null);
            group.addProperty("type", "attr");
            group.addProperty("have_img", "0");
            group.add("rows", entry.getValue());
            groups.add(group);
        }
        root.add("rows", groups);
        call.ok(root);
    }

    /**
     * The categories holding the brand's products (brand_id; all brands when none): level 1 the top ones,
     * level 2 and 3 the children of cate_id; data.brand_name the brand's name.
     */
    void categoryRelat(ApiCall call) throws IOException {
        String level = call.param("level", "1");
        String parent = level.equals("1") ? "0" : call.param("cate_id", "0");
        JsonObject brand = store.find("brands.json", "brand_id", call.param("brand_id", ""));
        JsonArray list = new JsonArray();
        for (JsonObject category : children(parent)) {
            String id = str(category, "category_id");
            if (brand == null || hasBrandProduct(subtree(id), str(brand, "brand_id"))) {
                list.add(item(id, str(category, "title"), parent));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("brand_name", brand == null ? "" : str(brand, "title"));
        data.addProperty("url", "");
        call.ok(data);
    }

    boolean hasBrandProduct(List<String> categories, String brandId) {
        for (JsonObject product : products()) {
            if (str(product, "brand_id").equals(brandId) && categories.contains(str(product, "category_id"))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject item(String id, String title, String parentId) {
        JsonObject item = new JsonObject();
        item.addProperty("ID", id);
        item.addProperty("title", title);
        item.addProperty("parent_id", parentId);
        return item;
    }

    /** A brand's series under series_id ("0" or none: the top ones). */
    void series(ApiCall call) throws IOException {
        String brandId = call.param("brand_id", "");
        if (store.find("brands.json", "brand_id", brandId) == null) {
            call.fail(404, "品牌不存在");
            return;
        }
        String parent = call.param("series_id", "0");
        JsonArray list = new JsonArray();
        int withChildren = 0;
        for (JsonElement element : wiki().getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            if (str(series, "brand_id").equals(brandId) && str(series, "parent_id").equals(parent.isEmpty() ? "0" : parent)) {
                for (JsonElement other : wiki().getAsJsonArray("series")) {
                    if (str(other.getAsJsonObject(), "parent_id").equals(str(series, "series_id"))) {
                        withChildren++;
                        break;
                    }
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("id", str(series, "series_id"));
                bean.addProperty("name", str(series, "name"));
                list.add(bean);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_level_count", withChildren);
        data.addProperty("url", "");
        call.ok(data);
    }

    void searchContent(ApiCall call) throws IOException {
        String keyword = call.param("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : store.list("articles.json")) {
            if (!keyword.isEmpty() && (str(article, "title").contains(keyword) || str(article, "content").contains(keyword))) {
                found.add(article);
            }
        }
        int offset = Math.max(0, call.intParam("offset", 0));
        int limit = Math.max(1, call.intParam("limit", 20));
        JsonArray rows = new JsonArray();
        for (JsonObject article : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
            JsonObject cell = server.community.card(article);
            cell.addProperty("cell_type", 25015);
            cell.addProperty("article_price", str(article, "price"));
            rows.add(cell);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("total", found.size());
        call.ok(data);
    }
}
