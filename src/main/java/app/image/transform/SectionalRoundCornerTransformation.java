/*
 * Rounds only selected corners of a bitmap. It paints an opaque white rounded-rectangle mask,
 * fills back square every corner whose bit is absent from corners, then draws the bitmap with
 * SRC_IN so only pixels under the mask survive. The output keeps the input's size. Corner bits are
 * 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class SectionalRoundCornerTransformation extends BitmapTransformation {
    private static final String ID = "com.privinia.client.imageloader.transformations.SectionalRoundCorner.1";
    public int radius;
    public int corners;

    public SectionalRoundCornerTransformation(int radius, int corners) {
        this.radius = radius;
        this.corners = corners;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // A new ARGB_8888 bitmap, so everything outside the mask stays transparent.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float cornerRadius = this.radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // -1 has all ARGB bits set, which is opaque white; for SRC_IN only its alpha matters.
        paint.setColor(-1);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // corners missing from the mask are filled square again
        int squareMask = this.corners ^ 15;
        if ((squareMask & 1) != 0) {
            canvas.drawRect(0.0f, 0.0f, cornerRadius, cornerRadius, paint);
        }
        if ((squareMask & 2) != 0) {
            float right = rectF.right;
            canvas.drawRect(right - cornerRadius, 0.0f, right, cornerRadius, paint);
        }
        if ((squareMask & 4) != 0) {
            float bottom = rectF.bottom;
            canvas.drawRect(0.0f, bottom - cornerRadius, cornerRadius, bottom, paint);
        }
        if ((squareMask & 8) != 0) {
            float right = rectF.right;
            float bottom = rectF.bottom;
            canvas.drawRect(right - cornerRadius, bottom - cornerRadius, right, bottom, paint);
        }
        // SRC_IN keeps bitmap pixels only where the mask is already opaque and takes their alpha
        // from the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return createBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof SectionalRoundCornerTransformation) && this.corners == ((SectionalRoundCornerTransformation) obj).corners && this.radius == ((SectionalRoundCornerTransformation) obj).radius) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: radius 8 with corners 3 and radius 3 with corners 8 share a hash; equals still
        // tells them apart.
        return ID.hashCode() + this.radius + this.corners;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + this.radius + this.corners).getBytes(Key.CHARSET));
    }
}
