/*
 * Writes a downloaded HTTP response body to a file and deletes files or whole folder trees. Both
 * methods are static and keep no state. writeToFile copies the body in 8 KB chunks rather than
 * reading it whole.
 */
package app.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Files of downloads: a response body written out, a file or folder removed.
 */
public class FileUtils {

    public static void writeToFile(ResponseBody body, File file) throws IOException {
        File parent = file.getParentFile();
        // Missing parent folders are created first. The mkdirs result is not checked, so a folder
        // that cannot be made surfaces as the IOException from opening the FileOutputStream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Try-with-resources closes both streams even when a read or write throws. An existing
        // file is overwritten, not appended to.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream. Only the n bytes actually read are written, since
            // the last chunk is usually partial.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Depth-first: children go before their folder, because File.delete fails on a non-empty
     * folder. listFiles returns null for a plain file, which ends the recursion. Only the
     * top-level delete result is returned.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
