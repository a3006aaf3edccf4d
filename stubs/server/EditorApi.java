// Stand-in for the app's backend API: publishing a post (晒物) — drafts, uploads, publish, goods and topics to mark, and the user's own posts (v1/cms/shequ/...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * create_shaiwu_video_caogao opens a draft (an article hash id) for a signed-in user; uploads
 * (upload_shaiwu_pic: Base64 "img", upload_shaiwu_video: multipart "video") and publish_shaiwu need
 * one of the user's open drafts; a published post waits for review (status to_be_reviewed) and
 * shows in the user's tougao_list (status_str: "" all, published, to_be_reviewed, not_pass; 30 a
 * page) until del_tougao_shaiwu removes it. Goods come from products.json (search, or a shop link
 * of editor.json's b2c_links), topics from editor.json.
 */
public class EditorApi {
    public static final int PAGE = 30;

    public final Store store;
    /** user -> the article hash ids of the user's open drafts. */
    public final Map<String, Set<String>> drafts = new ConcurrentHashMap<>();
    /** user -> the user's posts, newest first. */
    public final Map<String, List<JsonObject>> posts = new ConcurrentHashMap<>();
    /** article hash id -> the urls of the pictures uploaded for it. */
    public final Map<String, List<String>> pictures = new ConcurrentHashMap<>();
    public final AtomicInteger videos = new AtomicInteger();

    public EditorApi(StandInServer server) {
        store = server.store;
        server.route("/v1/cms/shequ/create_shaiwu_video_caogao", this::createDraft);
        server.route("/v1/cms/shequ/upload_shaiwu_pic", this::uploadPicture);
        server.route("/v1/cms/shequ/upload_shaiwu_video", this::uploadVideo);
        server.route("/v1/cms/shequ/publish_shaiwu", this::publish);
        server.route("/v1/cms/shequ/search_product_spu_with_sku", this::searchGoods);
        server.route("/v1/cms/shequ/get_product_info_from_b2c", this::goodsOfLink);
        server.route("/v1/cms/shequ/search_saas_tags", this::topics);
        server.route("/v1/cms/shequ/tougao_list", this::myPosts);
        server.route("/v1/cms/shequ/del_tougao_shaiwu", this::deletePost);
    }

    public JsonObject data() {
        return (JsonObject) store.file("editor.json");
    }

    public void createDraft(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        byte[] bytes = new byte[6];
        store.random.nextBytes(bytes);
        StringBuilder hash = new StringBuilder();
        for (byte b : bytes) {
            hash.append(String.format("%02x", b & 0xff));
        }
        drafts.computeIfAbsent(user, key -> ConcurrentHashMap.newKeySet()).add(hash.toString());
        JsonObject data = new JsonObject();
        data.addProperty("article_hash_id", hash.toString());
        call.ok(data);
    }

    /** The user's open draft named by article_hash_id, or null (the reply is sent). */
    public String draft(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return null;
        }
        String hash = call.param("article_hash_id", "");
        if (!drafts.getOrDefault(user, Set.of()).contains(hash)) {
            call.fail(404, "草稿不存在");
            return null;
        }
        return hash;
    }

    public void uploadPicture(ApiCall call) throws java.io.IOException {
        String hash = draft(call);
        if (hash == null) {
            return;
        }
        byte[] picture;
        try {
            // The decoded picture is only checked for being non-empty and is then dropped: the url
            // is made up from the draft and its count of pictures, whereas the real upload keeps
            // the picture at the url it returns.
            picture = Base64.getMimeDecoder().decode(call.param("img", ""));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            call.fail(101, "图片无效");
            return;
        }
        List<String> urls = pictures.computeIfAbsent(hash, key -> new CopyOnWriteArrayList<>());
        String url = "https://img.example/shaiwu/" + hash + "/" + (urls.size() + 1) + ".jpg";
        urls.add(url);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        call.ok(data);
    }

    public void uploadVideo(ApiCall call) throws java.io.IOException {
        String hash = draft(call);
        if (hash == null) {
            return;
        }
        if (call.param("video", "").isEmpty()) {
            call.fail(101, "视频无效");
            return;
        }
        String id = "v" + videos.incrementAndGet();
        JsonObject data = new JsonObject();
        data.addProperty("video_id", id);
        data.addProperty("url", "https://video.example/shaiwu/" + hash + "/" + id + ".mp4");
        call.ok(data);
    }

    public void publish(ApiCall call) throws java.io.IOException {
        String hash = draft(call);
        if (hash == null) {
            return;
        }
        String title = call.param("title", "").trim();
        if (title.isEmpty() || title.length() > 20) {
            call.fail(102, "标题需在1到20字之间");
            return;
        }
        JsonArray images = parseArray(call.param("images", "[]"));
        String video = call.param("video_id", "");
        List<String> uploaded = pictures.getOrDefault(hash, List.of());
        for (JsonElement image : images) {
            if (!uploaded.contains(image.getAsString())) {
                call.fail(103, "图片未上传");
                return;
            }
        }
        if (images.size() == 0 && video.isEmpty()) {
            call.fail(104, "请添加图片或视频");
            return;
        }
        String user = call.userId();
        JsonObject post = new JsonObject();
        post.addProperty("article_hash_id", hash);
        post.addProperty("article_title", title);
        post.addProperty("content", call.param("content", ""));
        post.addProperty("article_pic", images.size() > 0 ? images.get(0).getAsString() : call.param("video_cover", ""));
        post.add("images", images);
        post.addProperty("video_id", video);
        post.addProperty("is_video", video.isEmpty() ? 0 : 1);
        post.addProperty("topic_id", call.param("topic_id", ""));
        post.add("goods", parseArray(call.param("goods", "[]")));
        post.addProperty("status", "to_be_reviewed");
        post.addProperty("submit_time", store.now());
        posts.computeIfAbsent(user, key -> new CopyOnWriteArrayList<>()).add(0, post);
        drafts.get(user).remove(hash);
        JsonObject data = new JsonObject();
        data.addProperty("article_hash_id", hash);
        call.ok(data);
    }

    private static JsonArray parseArray(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    public static JsonObject goodsRow(JsonObject product) {
        JsonObject row = new JsonObject();
        row.add("article_id", product.get("product_id"));
        row.add("sku_id", product.get("product_id"));
        row.add("article_title", product.get("title"));
        row.add("article_pic", product.get("pic"));
        row.addProperty("article_subtitle", product.get("mall").getAsString() + " ￥" + product.get("price").getAsString());
        row.addProperty("article_discount", "￥" + product.get("price").getAsString());
        row.add("time_sort", product.get("product_id"));
        return row;
    }

    /** Products whose title holds the keyword, 30 a page. */
    public void searchGoods(ApiCall call) throws java.io.IOException {
        String keyword = call.param("keyword", "");
        int page = Math.max(call.intParam("page", 1), 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : store.list("products.json")) {
            if (!keyword.isEmpty() && product.get("title").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                found.add(product);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            rows.add(goodsRow(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        call.ok(data);
    }

    /** The product a shop link (anywhere in the text sent) points at. */
    public void goodsOfLink(ApiCall call) throws java.io.IOException {
        String text = call.param("url", "");
        for (Map.Entry<String, JsonElement> link : data().getAsJsonObject("b2c_links").entrySet()) {
            if (text.contains(link.getKey())) {
                JsonObject product = store.find("products.json", "product_id", link.getValue().getAsString());
                if (product != null) {
                    call.ok(goodsRow(product));
                    return;
                }
            }
        }
        call.fail(404, "暂不支持该链接");
    }

    /** Topics whose title holds the search text (all for none), 10 a page. */
    public void topics(ApiCall call) throws java.io.IOException {
        String title = call.param("title", "");
        int page = Math.max(call.intParam("page", 1), 1);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement topic : data().getAsJsonArray("topics")) {
            if (topic.getAsJsonObject().get("article_title").getAsString().contains(title)) {
                found.add(topic);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
            rows.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        call.ok(data);
    }

    public void myPosts(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        String status = call.param("status_str", "");
        int page = Math.max(call.intParam("page", 1), 1);
        int size = Math.max(call.intParam("size", PAGE), 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts.getOrDefault(user, List.of())) {
            if (status.isEmpty() || status.equals(post.get("status").getAsString())) {
                found.add(post);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject post = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("cell_type", "12019");
            row.add("article_hash_id", post.get("article_hash_id"));
            row.add("article_title", post.get("article_title"));
            row.add("article_pic", post.get("article_pic"));
            row.add("is_video", post.get("is_video"));
            String state = post.get("status").getAsString();
            row.addProperty("article_status", state.equals("published") ? "1" : state.equals("to_be_reviewed") ? "6" : "5");
            row.addProperty("status_text", state.equals("published") ? "已发布" : state.equals("to_be_reviewed") ? "审核中" : "未通过");
            row.addProperty("submit_time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(post.get("submit_time").getAsLong())));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("total", found.size());
        call.ok(data);
    }

    public void deletePost(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        String hash = call.param("article_id", "");
        List<JsonObject> mine = posts.getOrDefault(user, List.of());
        for (JsonObject post : mine) {
            if (post.get("article_hash_id").getAsString().equals(hash)) {
                mine.remove(post);
                call.ok(new JsonObject());
                return;
            }
        }
        call.fail(404, "内容不存在");
    }
}
