package share.sheet.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Pictures for the share platforms: compressed (JPEG, quality lowered until under a size) and saved
 * to the share cache folder.
 */
public class BitmapUtils {

    /** The bitmap as JPEG bytes of at most maxBytes (as close as quality 10 gets), or null. */
    public static byte[] compressToBytes(Bitmap bitmap, long maxBytes) {
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps of 10 down to quality 10, at most 9 re-encodes: 100, 90, 80 and so on until it
        // fits. If even quality 10 is too big, those bytes are returned anyway.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset drops the previous attempt's bytes and reuses the buffer.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The picture at the url (http(s) or a file path), compressed as compressToBytes; null if it can't be read. */
    public static byte[] compressToBytes(String url, long maxBytes) {
        try {
            Bitmap bitmap;
            // A null url or an undecodable picture ends in null: the exception is caught, or the
            // null bitmap yields null.
            if (url.startsWith("http")) {
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(url);
            }
            return compressToBytes(bitmap, maxBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] compress(Bitmap bitmap, long maxBytes) {
        return compressToBytes(bitmap, maxBytes);
    }

    /** Writes the bytes to a new file in dir; its path, or null. */
    public static String saveToFile(byte[] data, String dir) {
        if (data == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        // The mkdirs result is ignored; if the folder can't be made, opening the file fails and
        // null is returned.
        folder.mkdirs();
        // Named by time and byte count, e.g. share_<millis>_52431.jpg for 52431 bytes.
        File file = new File(folder, "share_" + System.currentTimeMillis() + "_" + data.length + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveImage(byte[] data, String dir) {
        return saveToFile(data, dir);
    }

    public static String saveImage(Bitmap bitmap, int maxBytes, String dir) {
        return saveToFile(compressToBytes(bitmap, maxBytes), dir);
    }

    public static String saveToLocal(Bitmap bitmap, String dir) {
        // Long.MAX_VALUE means no size limit: a single encode at quality 100.
        return saveToFile(compressToBytes(bitmap, Long.MAX_VALUE), dir);
    }

    /** Bytes already compressed are saved as they are when under maxBytes, else recompressed. */
    public static String saveToLocal(byte[] data, int maxBytes, String dir) {
        // Bytes that do not decode give a null bitmap, hence null bytes and no file.
        if (data != null && data.length > maxBytes) {
            data = compressToBytes(BitmapFactory.decodeByteArray(data, 0, data.length), maxBytes);
        }
        return saveToFile(data, dir);
    }
}
