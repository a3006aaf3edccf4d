/*
 * Tests two image-loading pieces: which transform mode and radius an ImageRequest takes from its
 * builder, and how CircleCropTransformation sizes its output.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import app.image.request.ImageRequest;
import app.image.transform.CircleCropTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a request picks its shape: the corner radius counts only for the rounded modes. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    @Test
    public void radiusOnlyForRoundedModes() {
        ImageRequest.Builder builder = new ImageRequest.Builder(null);
        builder.roundCorners(6);
        ImageRequest rounded = new ImageRequest(builder);
        // roundCorners sets mode 1 and keeps the builder's radius.
        assertEquals(1, rounded.transformMode);
        assertEquals(builder.transformRadius, rounded.transformRadius);

        // circleCrop on the same builder replaces the mode with 3, and the request then drops the
        // radius to 0.
        ImageRequest circle = new ImageRequest(builder.circleCrop());
        assertEquals(3, circle.transformMode);
        assertEquals(0, circle.transformRadius);
    }

    @Test
    public void circleCropPadsToASquareOfTheLongerSide() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The 50 by 50 target size is ignored; a 200 by 100 bitmap comes out as 200 by 200, a
        // square of its longer side.
        Bitmap out = new CircleCropTransformation().transform(new BitmapPoolAdapter(), wide, 50, 50);
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
    }
}
