// Stand-in for the app's backend API: the comment service's dynamic emoji list (emoji/group).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * GET emoji/group: one entry per emoji package under data/files/emoji (group_name = the file's name
 * less ".zip", hash_id = the package's MD5 in lower-case hex, url = where DownloadApi serves it).
 * The list is read at each request, so a package added or changed is seen at once.
 */
public class EmojiApi {

    public EmojiApi(StandInServer server) {
        File dir = new File(new File(server.store.dataDir, "files"), "emoji");
        server.route("/emoji/group", call -> {
            JsonArray list = new JsonArray();
            File[] files = dir.listFiles((d, name) -> name.endsWith(".zip"));
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    JsonObject group = new JsonObject();
                    String name = file.getName();
                    group.addProperty("group_name", name.substring(0, name.length() - 4));
                    group.addProperty("hash_id", md5(file));
                    group.addProperty("url", "https://img.picturehost.example/emoji/" + name);
                    list.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });
    }

    public static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
