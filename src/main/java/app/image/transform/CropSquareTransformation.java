/*
 * Center-crops a bitmap to a square whose side is the larger of the requested output width and
 * height, using Glide's TransformationUtils.centerCrop.
 */
package app.image.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class CropSquareTransformation extends BitmapTransformation {
    private static final String ID = "com.privinia.client.imageloader.transformations.CropSquareTransformation.1";
    public int size;

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // size is set as a side effect of each transform, so equals, hashCode and the cache key
        // see 0 before the first call. Example: a 300x200 output gives a 300x300 crop.
        this.size = Math.max(outWidth, outHeight);
        return TransformationUtils.centerCrop(pool, bitmap, this.size, this.size);
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof CropSquareTransformation) && ((CropSquareTransformation) obj).size == this.size) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: size 300 adds 3000 to the ID's hash.
        return ID.hashCode() + (this.size * 10);
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + this.size + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + this.size).getBytes(Key.CHARSET));
    }
}
