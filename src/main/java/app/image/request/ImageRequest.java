/*
 * Carries the options for one image load from a chained Builder to ImageLoader. Callers set
 * Builder fields or call its setters, then into() records the target, copies the fields into a new
 * ImageRequest and starts the load through the shared loader. Exceptions are printed rather than
 * thrown. Several int fields are codes whose meaning is set only by ImageLoader.loadImage.
 */
package app.image.request;

import android.widget.ImageView;

import common.util.DensityUtil;

import app.image.load.ImageLoader;
import app.image.load.LoaderContract;

public class ImageRequest {
    public boolean blur;
    public int blurRadius;
    public int blurSampleSize;
    /**
     * Corners to round in mode 2, as bits: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right.
     */
    public int cornerMask;
    public boolean crossFade;
    /**
     * When true, ImageLoader appends a Rotate step by memoryCacheOnly degrees.
     */
    public boolean diskStrategy;
    public boolean dontAnimate;
    /**
     * Read by ImageLoader as the scale step: 1 CenterCrop, 2 FitCenter, 3 CenterInside, any other
     * value none.
     */
    public int errorId;
    public int memoryCacheOnly;
    public Object model;
    public int overrideHeight;
    public int overrideWidth;
    public int priority;
    public Object source;
    public ImageView target;
    public int placeholderDrawable;
    /**
     * 1 RoundedCorners, 2 selected corners, 3 CircleCrop, 4 CircleCropTransformation, 5 square
     * crop; 0 or other values add no shape.
     */
    public int transformMode;
    public int transformRadius;
    public int errorDrawable;

    public static class Builder {
        public boolean blur = false;
        public int blurRadius;
        public int blurSampleSize;
        public int errorId;
        public int placeholderId;
        public ImageView target;
        public int transformMode;
        public Object source = null;
        public Object model = null;
        public boolean diskStrategy = false;
        public boolean crossFade = false;
        public boolean fitCenter = false;
        public int fallbackId = 0;
        public int overrideWidth = 0;
        public int overrideHeight = 0;
        public int transformRadius = 0;
        public int cornerMask;
        public int memoryCacheOnly = 0;
        public int priority = 0;
        public boolean dontAnimate = false;
        public int placeholderDrawable = 0;
        public int errorDrawable = 0;

        public Builder(Object source) {
            this.source = source;
        }

        /**
         * Each call builds a fresh ImageRequest from the current field values and starts its load
         * at once. It returns nothing, so it has to end the chain.
         */
        public void into(ImageView imageView) {
            this.target = imageView;
            ImageRequest imageRequest = new ImageRequest(this);
            imageRequest.load();
        }

        public Builder dontAnimate() {
            this.dontAnimate = true;
            return this;
        }

        public Builder overrideSize(int width, int height) {
            // Width and height are given in dp and stored in px.
            this.overrideWidth = DensityUtil.dp2px(width);
            this.overrideHeight = DensityUtil.dp2px(height);
            return this;
        }

        public Builder roundCorners(int radius) {
            // roundCorners and circleCrop each overwrite transformMode, so the last one called
            // wins.
            this.transformRadius = DensityUtil.dp2px(radius);
            this.transformMode = 1;
            return this;
        }

        public Builder roundCorners(int radius, int corners) {
            this.transformRadius = DensityUtil.dp2px(radius);
            this.cornerMask = corners;
            this.transformMode = 2;
            return this;
        }

        public Builder circleCrop() {
            this.transformMode = 3;
            return this;
        }
    }

    public ImageRequest(Builder builder) {
        this.source = builder.source;
        this.model = builder.model;
        this.target = builder.target;
        int fallbackId = builder.fallbackId;
        int placeholderId = builder.placeholderId;
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.transformMode = builder.transformMode;
        int mode = this.transformMode;
        // the radius only matters for the rounded corner modes
        if (mode == 1 || mode == 2) {
            this.transformRadius = builder.transformRadius;
        }
        this.cornerMask = builder.cornerMask;
        this.errorId = builder.errorId;
        this.diskStrategy = builder.diskStrategy;
        this.memoryCacheOnly = builder.memoryCacheOnly;
        this.priority = builder.priority;
        this.dontAnimate = builder.dontAnimate;
        this.blur = builder.blur;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.crossFade = builder.crossFade;
        boolean fitCenter = builder.fitCenter;
        this.blurRadius = builder.blurRadius;
        this.blurSampleSize = builder.blurSampleSize;
        this.errorDrawable = builder.errorDrawable;
    }

    /**
     * A null source is replaced by the application context and stored, so later calls, and the
     * Glide source choice in ImageLoader, all see the same object.
     */
    public Object getSource() {
        if (this.source == null) {
            this.source = DensityUtil.appContext;
        }
        return this.source;
    }

    /**
     * Exceptions thrown while getting the loader or inside loadImage are printed, not rethrown to
     * the caller of into().
     */
    public final void load() {
        LoaderContract loader;
        try {
            loader = DensityUtil.getImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The registered loader has to be an ImageLoader, because the request is passed straight
        // to its loadImage.
        ImageLoader imageLoader = (ImageLoader) loader;
        try {
            imageLoader.loadImage(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
