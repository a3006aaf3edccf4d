/*
 * Turns an ImageRequest into a Glide load and wraps Glide's cache maintenance. loadImage first
 * checks that the request's context is still alive. It then picks a RequestManager from the
 * source's type and builds the request step by step: model, caching, priority, an ordered array of
 * bitmap transformations, placeholder and error drawables, override size, and finally into() on
 * the target ImageView. clearMemory and cacheSizeAsync hand their work to RxJava schedulers, while
 * clearDiskCache leaves the main thread on its own. The static helpers fill an
 * ImageRequest.Builder and call into(), which comes back here through ImageRequest.load.
 */
package app.image.load;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import common.util.DensityUtil;

import app.image.request.ImageRequest;
import app.image.transform.BlurTransformation;
import app.image.transform.CircleCropTransformation;
import app.image.transform.CropSquareTransformation;
import app.image.transform.SectionalRoundCornerTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageLoader implements LoaderContract {
    /**
     * Sets Glide's memory category for the context, which scales how large Glide's memory cache
     * and bitmap pool may grow.
     */
    public void recycleTarget(Context context, int level, MemoryCategory category, boolean flag) {
        Glide.get(context).setMemoryCategory(category);
    }

    /**
     * Returns at once without waiting; any error goes to ErrorConsumer, which only prints it.
     */
    public void clearMemory() {
        // Emits a single true on AndroidSchedulers.mainThread() so ClearResultConsumer runs
        // there.
        Observable.just(Boolean.valueOf(true)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ClearResultConsumer(this), new ErrorConsumer(this));
    }

    /**
     * Computes the size on Schedulers.io() and delivers the result on AndroidSchedulers.mainThread().
     */
    public Observable<Long> cacheSizeAsync() {
        // Every subscriber starts its own folder scan through CacheSizeSource, and the stream
        // emits one Long without completing.
        return Observable.create(new CacheSizeSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns without loading in three cases: the context is dead or null, the source has an
     * unsupported type, or no model is set while crossFade is off. Exceptions thrown here reach
     * ImageRequest.load, which prints them.
     */
    public void loadImage(ImageRequest imageRequest) {
        Context context = DensityUtil.getContext(imageRequest.getSource());
        boolean alive;
        // Glide refuses to start a load for a destroyed Activity, so a finishing or destroyed one
        // ends the call before any Glide work.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                alive = false;
            } else {
                alive = true;
            }
        } else if (context == null) {
            alive = false;
        } else {
            alive = true;
        }
        if (!alive) {
            return;
        }
        RequestManager requestManager;
        // The order of these tests matters: an Activity is also a Context, so the generic Context
        // branch has to come last.
        if (imageRequest.getSource() instanceof Activity) {
            Activity activity = (Activity) imageRequest.getSource();
            requestManager = Glide.with(activity);
        } else if (imageRequest.getSource() instanceof Fragment) {
            requestManager = Glide.with((Fragment) imageRequest.getSource());
        } else if (imageRequest.getSource() instanceof android.app.Fragment) {
            // A platform Fragment is routed through its host Activity, so the request follows the
            // Activity's lifecycle rather than the fragment's.
            requestManager = Glide.with(((android.app.Fragment) imageRequest.getSource()).getActivity());
        } else if (imageRequest.getSource() instanceof View) {
            requestManager = Glide.with((View) imageRequest.getSource());
        } else if (imageRequest.getSource() instanceof Context) {
            requestManager = Glide.with((Context) imageRequest.getSource());
        } else {
            // Any other source type ends the call with no load.
            return;
        }
        RequestBuilder requestBuilder;
        // With crossFade, the builder starts from asDrawable() before the model is known. Example:
        // crossFade true with a null model keeps the asDrawable() builder and goes on to into().
        // crossFade false with a null model leaves requestBuilder null and returns at the check
        // below.
        if (imageRequest.crossFade) {
            requestBuilder = requestManager.asDrawable();
        } else {
            requestBuilder = null;
        }
        if (requestBuilder == null) {
            if (imageRequest.model != null) {
                requestBuilder = requestManager.load(imageRequest.model);
            }
        } else if (imageRequest.model != null) {
            requestBuilder = requestBuilder.load(imageRequest.model);
        }
        if (requestBuilder == null) {
            return;
        }
        // dontAnimate sets disk caching to ALL and bypasses the memory cache for this request.
        if (imageRequest.dontAnimate) {
            requestBuilder = (RequestBuilder) ((RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(true);
        }
        // Priority codes: 1 is LOW, 3 HIGH and 4 IMMEDIATE; 0, 2 and any other value fall to
        // NORMAL.
        int priority = imageRequest.priority;
        if (priority == 1) {
            requestBuilder = (RequestBuilder) requestBuilder.priority(Priority.LOW);
        } else if (priority == 3) {
            requestBuilder = (RequestBuilder) requestBuilder.priority(Priority.HIGH);
        } else if (priority == 4) {
            requestBuilder = (RequestBuilder) requestBuilder.priority(Priority.IMMEDIATE);
        } else {
            requestBuilder = (RequestBuilder) requestBuilder.priority(Priority.NORMAL);
        }
        // count the transformations first so the array has the exact size
        int scaleType = imageRequest.errorId;
        // Here errorId picks the scale step: 1 CenterCrop, 2 FitCenter, 3 CenterInside. Every
        // condition counted here must match one that fills a slot below, or the array length and
        // the fill index go out of step.
        int count = (scaleType == 1 || scaleType == 2 || scaleType == 3) ? 1 : 0;
        int mode = imageRequest.transformMode;
        if (mode == 3 || mode == 2 || mode == 1 || mode == 5 || mode == 4) {
            count++;
        }
        if (imageRequest.blur) {
            count++;
        }
        // diskStrategy reserves one extra, last slot for the Rotate step. Example: errorId 1, blur
        // on, transformMode 3 and diskStrategy on give length 4, filled as CenterCrop,
        // BlurTransformation, CircleCrop, Rotate.
        BitmapTransformation[] transformations = new BitmapTransformation[imageRequest.diskStrategy ? count + 1 : count];
        int index;
        int firstType = imageRequest.errorId;
        // index tracks the next free slot; a scale step, when present, always takes slot 0.
        if (firstType == 1) {
            transformations[0] = new CenterCrop();
            index = 1;
        } else if (firstType == 2) {
            transformations[0] = new FitCenter();
            index = 1;
        } else if (firstType == 3) {
            transformations[0] = new CenterInside();
            index = 1;
        } else {
            index = 0;
        }
        if (imageRequest.blur) {
            // Blur comes after scaling and before the shape step, so the shape is cut from the
            // already blurred bitmap. The int blurRadius widens to the float radius.
            transformations[index] = new BlurTransformation(DensityUtil.getContext(imageRequest.getSource()), imageRequest.blurRadius, imageRequest.blurSampleSize);
            index++;
        }
        int transformMode = imageRequest.transformMode;
        // Mode 1 uses Glide's RoundedCorners on all four corners and mode 2 rounds only the
        // corners in cornerMask; both use transformRadius, already in pixels. Mode 0 and values
        // above 5 add no shape step.
        if (transformMode != 0) {
            if (transformMode != 1) {
                if (transformMode != 2) {
                    if (transformMode != 3) {
                        if (transformMode != 4) {
                            // Mode 5 builds a square crop and mode 4 a CircleCropTransformation;
                            // mode 3 uses CircleCrop instead.
                            if (transformMode == 5) {
                                int next = index + 1;
                                transformations[index] = new CropSquareTransformation();
                                index = next;
                            }
                        } else {
                            int next = index + 1;
                            transformations[index] = new CircleCropTransformation();
                            index = next;
                        }
                    } else {
                        int next = index + 1;
                        transformations[index] = new CircleCrop();
                        index = next;
                    }
                } else {
                    int next = index + 1;
                    transformations[index] = new SectionalRoundCornerTransformation(imageRequest.transformRadius, imageRequest.cornerMask);
                    index = next;
                }
            } else {
                int next = index + 1;
                transformations[index] = new RoundedCorners(imageRequest.transformRadius);
                index = next;
            }
        }
        if (imageRequest.diskStrategy) {
            // Rotate always runs last, after every other step; memoryCacheOnly is passed to it as
            // the angle in degrees.
            transformations[index] = new Rotate(imageRequest.memoryCacheOnly);
        }
        // With no transformations, options are left untouched; the dontTransform() branch is reached
        // only at length 0, which this guard rules out.
        if (transformations.length != 0) {
            BaseRequestOptions options = new RequestOptions();
            if (transformations.length > 1) {
                // MultiTransformation applies the steps in array order, each on the output of the
                // one before.
                options = options.transform(new MultiTransformation<>(transformations));
            } else if (transformations.length == 1) {
                options = options.transform(transformations[0]);
            } else {
                options.dontTransform();
            }
            requestBuilder = requestBuilder.apply(options);
        }
        int placeholderDrawable = imageRequest.placeholderDrawable;
        // Ids of 0 (the builder default) or below are skipped, so no placeholder is set; the error
        // drawable below follows the same rule.
        if (placeholderDrawable > 0) {
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(placeholderDrawable);
        }
        int errorDrawable = imageRequest.errorDrawable;
        if (errorDrawable > 0) {
            requestBuilder = (RequestBuilder) requestBuilder.error(errorDrawable);
        }
        int overrideWidth = imageRequest.overrideWidth;
        // The size is forced only when both sides are nonzero; overrideSize stores them already
        // converted from dp to px.
        if (overrideWidth != 0) {
            int overrideHeight = imageRequest.overrideHeight;
            if (overrideHeight != 0) {
                requestBuilder = (RequestBuilder) requestBuilder.override(overrideWidth, overrideHeight);
            }
        }
        // Glide requires into() on the main thread, and it replaces any earlier request held by
        // the same ImageView.
        requestBuilder.into(imageRequest.target);
    }

    public void clearDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread. From the main looper the
            // work moves to a new ClearTask thread and this returns at once; from any other thread
            // it clears synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearTask(this)).start();
            } else {
                Glide.get(DensityUtil.appContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final long getCacheSize(Context context) {
        try {
            // Any exception yields 0, so a result of 0 can mean an empty cache or a failed scan.
            return DensityUtil.getFolderSize(Glide.getPhotoCacheDir(context));
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // The feed cards' shorthands (callers import them as app.common.ImageLoader).
    public static void load(android.widget.ImageView view, String url) {
        // The view serves both as the Glide source, which sets the lifecycle, and as the target.
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.model = url;
        builder.into(view);
    }

    /**
     * Same as load; it differs from the instance loadImage(ImageRequest) only by its parameter
     * list, as do displayImage and loadAuthIcon below.
     */
    public static void loadImage(android.widget.ImageView view, String url) {
        load(view, url);
    }

    public static void displayImage(android.widget.ImageView view, String url) {
        load(view, url);
    }

    public static void loadAuthIcon(android.widget.ImageView view, String url) {
        load(view, url);
    }

    /** Shown while loading and when the load fails: the two drawables (0 for none). */
    public static void loadImage(android.widget.ImageView view, String url, int placeholderId, int errorDrawableId) {
        // loadImage(ImageRequest) applies only positive ids, so 0 leaves that drawable unset.
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.model = url;
        builder.placeholderDrawable = placeholderId;
        builder.errorDrawable = errorDrawableId;
        builder.into(view);
    }

    /**
     * Same as the four-argument loadImage.
     */
    public static void loadWithPlaceholder(android.widget.ImageView view, String url, int placeholderId, int errorDrawableId) {
        loadImage(view, url, placeholderId, errorDrawableId);
    }

    /**
     * circleCrop sets transformMode 3, so this uses Glide's CircleCrop rather than
     * CircleCropTransformation.
     */
    public static void loadAvatar(android.widget.ImageView view, String url) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.model = url;
        builder.circleCrop().into(view);
    }

    /**
     * roundCorners converts radiusDp to pixels, and mode 1 rounds all four corners through
     * RoundedCorners.
     */
    public static void loadRounded(android.widget.ImageView view, String url, int radiusDp) {
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.model = url;
        builder.roundCorners(radiusDp).into(view);
    }

    /** A drawable resource with the corners of the mask rounded by radiusDp. */
    public static void loadResource(android.widget.ImageView view, int resId, int radiusDp, int corners) {
        // The model is the boxed resource id, so Glide loads a local resource. corners is the
        // bitmask read by SectionalRoundCornerTransformation: 1 top-left, 2 top-right, 4
        // bottom-left, 8 bottom-right. Example: corners 3 rounds only the top edge.
        ImageRequest.Builder builder = new ImageRequest.Builder(view);
        builder.model = resId;
        builder.roundCorners(radiusDp, corners).into(view);
    }
}
