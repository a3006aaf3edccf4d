/*
 * Blurs a bitmap for Glide in three steps: it shrinks the bitmap by sampleSize, runs
 * RenderScript's intrinsic Gaussian blur with the given radius on the small copy, then scales the
 * result back to the input size. Shrinking first makes the blur cheaper and wider relative to the
 * image. equals, hashCode and the disk cache key depend only on radius and sampleSize, so requests
 * with the same pair share cached results.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.privinia.client.imageloader.transformations.BlurTransformation.1";
    public Context context;
    public int sampleSize;
    public float radius;

    /**
     * ScriptIntrinsicBlur accepts a radius above 0 and at most 25, and sampleSize has to be at
     * least 1.
     */
    public BlurTransformation(Context context, float radius, int sampleSize) {
        this.context = context;
        this.sampleSize = sampleSize;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        RenderScript renderScript = null;
        Bitmap scaledBitmap;
        // The division is integer division before rounding, so sampleSize must be no larger than
        // either side. Example: a 1080x720 bitmap with sampleSize 4 is blurred as a 270x180 copy.
        try {
            // blur a downscaled copy, then scale it back up
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / this.sampleSize),
                    Math.round(bitmap.getHeight() / this.sampleSize), false);
            renderScript = RenderScript.create(this.context, RenderScript.ContextType.DEBUG);
            Allocation createFromBitmap = Allocation.createFromBitmap(renderScript, scaledBitmap);
            // The output allocation has the input's type, so the blur writes into a same-sized
            // buffer that is then copied back into scaledBitmap.
            Allocation createTyped = Allocation.createTyped(renderScript, createFromBitmap.getType());
            // U8_4 is four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(this.radius);
            blurScript.setInput(createFromBitmap);
            blurScript.forEach(createTyped);
            createTyped.copyTo(scaledBitmap);
        } finally {
            // Destroying the RenderScript context in finally frees it even when the blur throws.
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
        // With sampleSize 1 the copy already has the input size; otherwise it is scaled back up
        // and the small copy is recycled.
        if (this.sampleSize != 1) {
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, false);
            scaledBitmap.recycle();
            scaledBitmap = createScaledBitmap;
        }
        return scaledBitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlurTransformation) {
            BlurTransformation blurTransformation = (BlurTransformation) obj;
            if (blurTransformation.radius == this.radius && blurTransformation.sampleSize == this.sampleSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: radius 25 and sampleSize 4 add 25004 to the ID's hash.
        return ID.hashCode() + ((int) ((this.radius * 1000.0f) + this.sampleSize));
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + this.radius + ", scale=" + this.sampleSize + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is ID followed by the float radius and then sampleSize; radius 25 and
        // sampleSize 4 append 25.04.
        messageDigest.update((ID + this.radius + this.sampleSize).getBytes(Key.CHARSET));
    }
}
