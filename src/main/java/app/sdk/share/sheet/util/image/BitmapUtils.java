package app.sdk.share.sheet.util.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to compressed bytes, for passing an image in an Intent.
 */
public class BitmapUtils {

    /**
     * The bitmap compressed in the format, from the given quality (0: lowest) up while the bytes stay
     * under maxSize; null for a null bitmap. With recycle the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality, long maxSize, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tries full quality first; the smaller qualities are tried only when this is over
        // maxSize.
        bitmap.compress(format, 100, out);
        // Steps of 10 down to quality: with quality 60 it tries 100, 90, 80, 70, 60 and keeps the
        // last bytes even if still over maxSize.
        for (int q = 90; out.size() > maxSize && q >= quality; q -= 10) {
            out.reset();
            bitmap.compress(format, q, out);
        }
        if (recycle) {
            // The bitmap is recycled after compressing; the caller must not use it afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
