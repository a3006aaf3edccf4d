package app.image.transform;

import android.graphics.Bitmap;

import g.c.a.c.b.a.d_2;
import g.c.a.c.d.a.E;
import g.c.a.c.d.a.f_2;
import g.c.a.c.j_2;

import java.security.MessageDigest;

/**
 * Crops to a square of the larger requested side.
 */
public class CropSquareTransformation extends f_2 {
    private static final String ID = "com.privinia.client.imageloader.transformations.CropSquareTransformation.1";
    public int size;

    @Override
    public Bitmap a(d_2 pool, Bitmap bitmap, int outWidth, int outHeight) {
        // size is set during transform, so equals, hashCode and the digest change after the first
        // use.
        this.size = Math.max(outWidth, outHeight);
        return E.a(pool, bitmap, this.size, this.size);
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
        // ID.hashCode() + size*10; size 0 before the first transform.
        return ID.hashCode() + (this.size * 10);
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + this.size + ")";
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update((ID + this.size).getBytes(j_2.a));
    }
}
