// Stand-in for the app's backend API: comments on articles (list, hidden content, write, like, report).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Comments are kept per article (the data set's comments.json, then what users write here): a comment
 * on the article has parent_id "0", a reply the id of the comment it answers. v1/user/comment/list pages
 * an article's comments by "hot" (likes) or "time" (newest first), each with its first replies, or with
 * root_id one comment's further replies oldest first; the cursor is the last comment_id shown. Comments
 * marked hidden show their content to signed-in users only (user_comment/hidden_comment). Writing,
 * liking and reporting need a session this server issued.
 */
public class CommentApi {
    public static final int FIRST_REPLIES = 3;

    public final Store store;
    /** article_id -> its comments, oldest first. */
    public final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** user|comment_id of the likes given here. */
    public final Set<String> likes = ConcurrentHashMap.newKeySet();
    /** Reports received: user|comment_id|report_type, oldest first. */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public final AtomicInteger nextId = new AtomicInteger(60001);

    public CommentApi(StandInServer server) {
        store = server.store;
        server.route("/v1/user/comment/list", this::list);
        server.route("/v1/user/user_comment/hidden_comment", this::hidden);
        server.route("/v1/user/comment/submit", this::submit);
        server.route("/v1/user/comment/like", this::like);
        server.route("/v1/user/comment/report", this::report);
    }

    public synchronized List<JsonObject> of(String articleId) {
        if (comments.isEmpty()) {
            for (JsonObject comment : store.list("comments.json")) {
                comments.computeIfAbsent(comment.get("article_id").getAsString(), key -> new CopyOnWriteArrayList<>()).add(comment.deepCopy());
            }
        }
        return comments.computeIfAbsent(articleId, key -> new CopyOnWriteArrayList<>());
    }

    public JsonObject find(String commentId) {
        of("");
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject comment : list) {
                if (comment.get("comment_id").getAsString().equals(commentId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    public static String id(JsonObject comment) {
        return comment.get("comment_id").getAsString();
    }

    public static String parent(JsonObject comment) {
        return comment.get("parent_id").getAsString();
    }

    public boolean hidden(JsonObject comment) {
        return comment.has("hidden") && comment.get("hidden").getAsInt() == 1;
    }

    /** The data set's likes plus those given here. */
    public int likeCount(JsonObject comment) {
        int count = comment.get("like_count").getAsInt();
        for (String like : likes) {
            if (like.endsWith("|" + id(comment))) {
                count++;
            }
        }
        return count;
    }

    /** The comment on the article that a reply belongs under. */
    public JsonObject root(List<JsonObject> all, JsonObject comment) {
        while (!"0".equals(parent(comment))) {
            JsonObject up = null;
            for (JsonObject other : all) {
                if (id(other).equals(parent(comment))) {
                    up = other;
                }
            }
            if (up == null) {
                break;
            }
            comment = up;
        }
        return comment;
    }

    public List<JsonObject> replies(List<JsonObject> all, JsonObject root) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject comment : all) {
            if (!"0".equals(parent(comment)) && root(all, comment) == root) {
                replies.add(comment);
            }
        }
        return replies;
    }

    public JsonObject row(List<JsonObject> all, JsonObject comment, String user, int position) {
        JsonObject author = store.find("users.json", "user_id", comment.get("user_id").getAsString());
        JsonObject row = new JsonObject();
        row.add("comment_id", comment.get("comment_id"));
        row.add("parent_id", comment.get("parent_id"));
        row.addProperty("sort_v2", String.valueOf(position));
        row.addProperty("display_name", author != null ? author.get("nickname").getAsString() : "");
        row.addProperty("headimg", author != null ? author.get("avatar").getAsString() : "");
        row.addProperty("user_privinia_id", author != null ? author.get("privinia_id").getAsString() : "");
        row.addProperty("content", hidden(comment) ? "" : comment.get("content").getAsString());
        row.addProperty("content_hidden", hidden(comment) ? "1" : "0");
        row.add("creation_date", comment.get("date"));
        row.addProperty("up_num", likeCount(comment));
        row.addProperty("is_zan", user != null && likes.contains(user + "|" + id(comment)) ? 1 : 0);
        if ("0".equals(parent(comment))) {
            row.addProperty("comment_level", 1);
        } else {
            JsonObject answered = find(parent(comment));
            boolean toRoot = "0".equals(parent(answered));
            row.addProperty("comment_level", toRoot ? 2 : 3);
            JsonObject receiver = store.find("users.json", "user_id", answered.get("user_id").getAsString());
            row.addProperty("receive_name", receiver != null ? receiver.get("nickname").getAsString() : "");
        }
        return row;
    }

    /** The rows after the cursor (or from the start), at most limit. */
    public static List<JsonObject> page(List<JsonObject> ordered, String cursor, int limit) {
        int start = 0;
        for (int i = 0; i < ordered.size() && !cursor.isEmpty(); i++) {
            if (id(ordered.get(i)).equals(cursor)) {
                start = i + 1;
            }
        }
        return ordered.subList(Math.min(start, ordered.size()), Math.min(start + limit, ordered.size()));
    }

    public void list(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        List<JsonObject> all = of(call.param("article_id", ""));
        int limit = call.intParam("limit", 20);
        String cursor = call.param("comment_id", "");
        String rootId = call.param("root_id", "");
        JsonArray rows = new JsonArray();
        if (rootId.isEmpty()) {
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject comment : all) {
                if ("0".equals(parent(comment))) {
                    top.add(comment);
                }
            }
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> c.get("date").getAsString())
                    .thenComparing(c -> Integer.parseInt(id(c))).reversed();
            top.sort("hot".equals(call.param("order", "hot"))
                    ? Comparator.comparingInt(this::likeCount).reversed().thenComparing(newest) : newest);
            List<JsonObject> page = page(top, cursor, limit);
            for (JsonObject comment : page) {
                JsonObject row = row(all, comment, user, top.indexOf(comment));
                List<JsonObject> replies = replies(all, comment);
                JsonArray children = new JsonArray();
                for (int i = 0; i < replies.size() && i < FIRST_REPLIES; i++) {
                    children.add(row(all, replies.get(i), user, i));
                }
                row.add("child_list", children);
                row.addProperty("child_total", replies.size());
                rows.add(row);
            }
        } else {
            JsonObject root = find(rootId);
            if (root == null) {
                call.fail(404, "评论不存在");
                return;
            }
            List<JsonObject> replies = replies(all, root);
            for (JsonObject reply : page(replies, cursor, limit)) {
                rows.add(row(all, reply, user, replies.indexOf(reply)));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("rows", rows);
        call.ok(data);
    }

    public void hidden(ApiCall call) throws java.io.IOException {
        if (call.userId() == null) {
            call.loggedOut();
            return;
        }
        JsonArray data = new JsonArray();
        for (String commentId : call.param("comment_ids", "").split(",")) {
            JsonObject comment = find(commentId);
            if (comment != null && hidden(comment)) {
                JsonObject row = new JsonObject();
                row.add("comment_id", comment.get("comment_id"));
                row.add("content", comment.get("content"));
                data.add(row);
            }
        }
        call.ok(data);
    }

    public void submit(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        String articleId = call.param("article_id", "");
        String content = call.param("content", "").trim();
        String parentId = call.param("parent_id", "0");
        if (articleId.isEmpty() || store.find("articles.json", "article_id", articleId) == null) {
            call.fail(404, "内容不存在");
            return;
        }
        if (content.isEmpty()) {
            call.fail(102, "评论内容不能为空");
            return;
        }
        if (!"0".equals(parentId)) {
            JsonObject answered = find(parentId);
            if (answered == null || !articleId.equals(answered.get("article_id").getAsString())) {
                call.fail(404, "评论不存在");
                return;
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", String.valueOf(nextId.getAndIncrement()));
        comment.addProperty("article_id", articleId);
        comment.addProperty("channel_id", call.param("channel_id", ""));
        comment.addProperty("user_id", user);
        comment.addProperty("parent_id", parentId);
        comment.addProperty("content", content);
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(store.now())));
        comment.addProperty("like_count", 0);
        of(articleId).add(comment);
        JsonObject data = new JsonObject();
        data.add("comment_ID", comment.get("comment_id"));
        call.ok(data);
    }

    public void like(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        JsonObject comment = find(call.param("comment_id", ""));
        if (comment == null) {
            call.fail(404, "评论不存在");
            return;
        }
        likes.add(user + "|" + id(comment));
        JsonObject data = new JsonObject();
        data.addProperty("up_num", likeCount(comment));
        call.ok(data);
    }

    public void report(ApiCall call) throws java.io.IOException {
        String user = call.userId();
        if (user == null) {
            call.loggedOut();
            return;
        }
        JsonObject comment = find(call.param("comment_id", ""));
        if (comment == null) {
            call.fail(404, "评论不存在");
            return;
        }
        String type = call.param("report_type", "");
        if (type.isEmpty()) {
            call.fail(102, "请选择举报原因");
            return;
        }
        reports.add(user + "|" + id(comment) + "|" + type);
        call.ok(new JsonObject());
    }
}
