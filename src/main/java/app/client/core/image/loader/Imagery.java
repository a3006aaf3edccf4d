package app.client.core.image.loader;

import android.widget.ImageView;

/**
 * Image requests of the editor's lists, in the form their callers fill in (data, local file,
 * centre crop, rounded corners); each is handed to the app's image loader through
 * {@link app.image.request.ImageRequest.Builder}.
 */
public class Imagery {

    public static class ImageRequest {
        public final Object source;
        public Object data;
        public boolean isLocalFile;
        public int loadMode;
        public boolean centerCrop;
        public int roundCorners;
        public int overrideWidth;
        public int overrideHeight;
        public int errorResId;
        public int placeholderResId;

        public ImageRequest(Object source) {
            this.source = source;
        }

        /** Size in pixels the image is decoded at. */
        public ImageRequest overrideSize(int width, int height) {
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        public ImageRequest centerCrop() {
            this.centerCrop = true;
            return this;
        }

        /** Radius in dp for all four corners. */
        public ImageRequest setRoundCorners(int radiusDp) {
            this.roundCorners = radiusDp;
            return this;
        }

        public void into(ImageView imageView) {
            app.image.request.ImageRequest.Builder builder = new app.image.request.ImageRequest.Builder(source);
            builder.model = data;
            // The loader reads errorId as the scale type (1: centre crop), and the placeholder and
            // error drawables from these two
            builder.errorId = centerCrop ? 1 : 0;
            builder.placeholderDrawable = placeholderResId;
            builder.errorDrawable = errorResId;
            if (overrideWidth > 0) {
                builder.overrideSize(overrideWidth, overrideHeight);
            }
            if (roundCorners > 0) {
                builder.roundCorners(roundCorners);
            }
            builder.into(imageView);
        }
    }
}
