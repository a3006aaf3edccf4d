// Stand-in for the app's backend API: the stand-in server's data set (JSON files) and its state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data set is read from the data folder (articles.json, brands.json, products.json, users.json,
 * comments.json, categories.json: JSON arrays; config.json: the app config); what requests change
 * (sessions, push settings, ratings, favourites, ...) is kept in memory for the server's life.
 */
public class Store {
    public final File dataDir;
    public final Map<String, JsonElement> files = new ConcurrentHashMap<>();

    /** Issued session -> user_id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** device -> is_push. */
    public final Map<String, String> pushSettings = new ConcurrentHashMap<>();
    /** user|channel|id -> wtype of the user's last rating of that item. */
    public final Map<String, String> ratings = new ConcurrentHashMap<>();
    /** user|channel|id of the user's favourites. */
    public final Set<String> favorites = ConcurrentHashMap.newKeySet();

    public final SecureRandom random = new SecureRandom();

    public Store(File dataDir) {
        this.dataDir = dataDir;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public JsonElement file(String name) {
        return files.computeIfAbsent(name, key -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, key).toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in data missing: " + new File(dataDir, key).getAbsolutePath(), e);
            }
        });
    }

    /** The objects of a data file holding a JSON array. */
    public List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : (JsonArray) file(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The first object of the file whose field has the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject object : list(name)) {
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** Issues a new session for the user (what a login answers with). */
    public String issueSession(String userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sess = new StringBuilder();
        for (byte b : bytes) {
            sess.append(String.format("%02x", b & 0xff));
        }
        sessions.put(sess.toString(), userId);
        return sess.toString();
    }

    public String userOfSession(String sess) {
        return sess == null ? null : sessions.get(sess);
    }

    public void endSession(String sess) {
        if (sess != null) {
            sessions.remove(sess);
        }
    }
}
