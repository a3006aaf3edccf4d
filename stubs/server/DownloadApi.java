// Stand-in for the app's backend: the file hosts the app downloads from outside the API (the picture host's push icons, the update APK).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Serves every file under the data folder's files/ at its path there (files/app/x.apk is GET /app/x.apk).
 * A picture (.jpg, .png) is also served under its sized names, "<path>_<size>.jpg" for each size the
 * picture host offers (SIZES): the stand-in keeps one size and answers every size with it.
 * The picture host's own names (s.picturehost.example, ...) reach this server as an HTTP proxy.
 */
public class DownloadApi {
    public static final String[] SIZES = {"img1", "a80"};

    public DownloadApi(StandInServer server) {
        File root = new File(server.store.dataDir, "files");
        add(server, root, root);
    }

    public static void add(StandInServer server, File root, File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(server, root, child);
            }
            return;
        }
        if (!file.isFile()) {
            return;
        }
        String path = "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        server.route(path, call -> send(call, file));
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            for (String size : SIZES) {
                server.route(path + "_" + size + ".jpg", call -> send(call, file));
            }
        }
    }

    public static void send(ApiCall call, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String name = file.getName();
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        call.send(type, bytes);
    }
}
