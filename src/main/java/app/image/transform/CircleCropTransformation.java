/*
 * Cuts a bitmap into a circle. The image is centered on a transparent square whose side is the
 * longer edge, and a circle is painted from that square through a BitmapShader. The output is max
 * by max whatever outWidth and outHeight are, so the whole image is kept inside the circle rather
 * than cropped. All instances are equal and share one cache key.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.privinia.client.imageloader.transformations.CircleFitCenterTransform.1".getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // A null input yields null.
        if (bitmap == null) {
            return null;
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int offsetY = 0;
        int offsetX;
        // center the image on a square canvas of the longer side
        if (width > height) {
            offsetY = (bitmap.getWidth() - bitmap.getHeight()) / 2;
            offsetX = 0;
        } else {
            offsetX = (bitmap.getHeight() - bitmap.getWidth()) / 2;
        }
        // Glide's pool hands back a bitmap cleared to transparent, so the padding stays
        // see-through.
        Bitmap squared = pool.get(max, max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        matrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
        Bitmap result = pool.get(max, max, Bitmap.Config.ARGB_8888);
        // Falls back to a newly created bitmap when the pool returns null.
        if (result == null) {
            result = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas2 = new Canvas(result);
        Paint paint2 = new Paint();
        // The circle lies wholly inside the square, so CLAMP never stretches edge pixels into the
        // drawn area.
        paint2.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint2.setAntiAlias(true);
        float half = max / 2.0f;
        // Center and radius are both half the side, so the circle touches all four edges.
        canvas2.drawCircle(half, half, half, paint2);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The class keeps no state, so any two instances are interchangeable for Glide's caches.
        return obj instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return "com.privinia.client.imageloader.transformations.CircleFitCenterTransform.1".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
