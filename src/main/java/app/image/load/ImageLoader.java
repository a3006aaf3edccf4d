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

import g.c.a.c.b.r_2;
import g.c.a.c.d.a.B;
import g.c.a.c.d.a.C;
import g.c.a.c.d.a.k_2;
import g.c.a.c.d.a.t;
import g.c.a.g_2;
import g.c.a.i_2;
import g.c.a.l_2;
import g.c.a.n_2;

import j.b.j_2;

public class ImageLoader implements LoaderContract {
    public void recycleTarget(Context context, int level, g_2 category, boolean flag) {
        g.c.a.b_2.a(context).a(category);
    }

    public void clearMemory() {
        // Emits a single true on the scheduler from j.b.a.a.b_2.a() so ClearResultConsumer runs
        // there.
        j_2.a(Boolean.valueOf(true)).b(j.b.a.a.b_2.a()).a(new ClearResultConsumer(this), new ErrorConsumer(this));
    }

    /**
     * Computes the size on j.b.h.b_2.b() and delivers the result on j.b.a.a.b_2.a().
     */
    public j_2<Long> cacheSizeAsync() {
        return j_2.a(new CacheSizeSource(this)).b(j.b.h.b_2.b()).a(j.b.a.a.b_2.a());
    }

    /**
     * Returns quietly when the context is gone, the source type is unknown, or no model is set.
     */
    public void loadImage(ImageRequest imageRequest) {
        Context context = DensityUtil.getContext(imageRequest.getSource());
        boolean alive;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Starting a load for a destroyed or finishing Activity is skipped.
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
        n_2 requestManager;
        // The request manager is picked by source type; check order matters, since an Activity is
        // also a Context.
        if (imageRequest.getSource() instanceof Activity) {
            Activity activity = (Activity) imageRequest.getSource();
            requestManager = g.c.a.b_2.c(activity).a(activity);
        } else if (imageRequest.getSource() instanceof Fragment) {
            requestManager = g.c.a.b_2.a((Fragment) imageRequest.getSource());
        } else if (imageRequest.getSource() instanceof android.app.Fragment) {
            requestManager = g.c.a.b_2.a((android.app.Fragment) imageRequest.getSource());
        } else if (imageRequest.getSource() instanceof View) {
            requestManager = g.c.a.b_2.a((View) imageRequest.getSource());
        } else if (imageRequest.getSource() instanceof Context) {
            requestManager = g.c.a.b_2.d((Context) imageRequest.getSource());
        } else {
            return;
        }
        l_2 requestBuilder;
        if (imageRequest.crossFade) {
            requestBuilder = requestManager.b();
        } else {
            requestBuilder = null;
        }
        // Without a model, no builder exists and nothing loads, even when crossFade is set.
        if (requestBuilder == null) {
            if (imageRequest.model != null) {
                requestBuilder = requestManager.a(imageRequest.model);
            }
        } else if (imageRequest.model != null) {
            requestBuilder = requestBuilder.a(imageRequest.model);
        }
        if (requestBuilder == null) {
            return;
        }
        if (imageRequest.dontAnimate) {
            requestBuilder = (l_2) ((l_2) requestBuilder.a(r_2.a)).a(true);
        }
        // Priority 1 maps to LOW, 3 to HIGH and 4 to IMMEDIATE; any other value, 2 included, maps
        // to NORMAL.
        int priority = imageRequest.priority;
        if (priority == 1) {
            requestBuilder = (l_2) requestBuilder.a(i_2.LOW);
        } else if (priority == 3) {
            requestBuilder = (l_2) requestBuilder.a(i_2.HIGH);
        } else if (priority == 4) {
            requestBuilder = (l_2) requestBuilder.a(i_2.IMMEDIATE);
        } else {
            requestBuilder = (l_2) requestBuilder.a(i_2.NORMAL);
        }
        // count the transformations first so the array has the exact size
        int scaleType = imageRequest.errorId;
        // errorId doubles as the scale-type selector: values 1 to 3 add one leading
        // transformation.
        int count = (scaleType == 1 || scaleType == 2 || scaleType == 3) ? 1 : 0;
        int mode = imageRequest.transformMode;
        if (mode == 3 || mode == 2 || mode == 1 || mode == 5 || mode == 4) {
            count++;
        }
        if (imageRequest.blur) {
            count++;
        }
        // One extra slot is added for B when diskStrategy is set; for example errorId 2, mode 1,
        // blur and diskStrategy give 4.
        g.c.a.c.d.a.f_2[] transformations = new g.c.a.c.d.a.f_2[imageRequest.diskStrategy ? count + 1 : count];
        int index;
        int firstType = imageRequest.errorId;
        if (firstType == 1) {
            transformations[0] = new g.c.a.c.d.a.i_2();
            index = 1;
        } else if (firstType == 2) {
            transformations[0] = new t();
            index = 1;
        } else if (firstType == 3) {
            transformations[0] = new g.c.a.c.d.a.j_2();
            index = 1;
        } else {
            index = 0;
        }
        // Order is scale, blur, shape, then B; the array's exact size relies on this matching the
        // count above.
        if (imageRequest.blur) {
            transformations[index] = new BlurTransformation(DensityUtil.getContext(imageRequest.getSource()), imageRequest.blurRadius, imageRequest.blurSampleSize);
            index++;
        }
        int transformMode = imageRequest.transformMode;
        if (transformMode != 0) {
            if (transformMode != 1) {
                if (transformMode != 2) {
                    if (transformMode != 3) {
                        if (transformMode != 4) {
                            // Mode 5 builds a square crop and mode 4 a CircleCropTransformation;
                            // mode 3 uses k_2 instead.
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
                        transformations[index] = new k_2();
                        index = next;
                    }
                } else {
                    int next = index + 1;
                    transformations[index] = new SectionalRoundCornerTransformation(imageRequest.transformRadius, imageRequest.cornerMask);
                    index = next;
                }
            } else {
                int next = index + 1;
                transformations[index] = new C(imageRequest.transformRadius);
                index = next;
            }
        }
        if (imageRequest.diskStrategy) {
            transformations[index] = new B(imageRequest.memoryCacheOnly);
        }
        // With no transformations, options are left untouched; the g() branch is reached only at
        // length 0, which this guard rules out.
        if (transformations.length != 0) {
            g.c.a.g.a_2 options = new g.c.a.g.f_2();
            if (transformations.length > 1) {
                options = options.a(new g.c.a.c.k_2(transformations), true);
            } else if (transformations.length == 1) {
                options = options.a(transformations[0]);
            } else {
                options.g();
            }
            requestBuilder = requestBuilder.a(options);
        }
        int thumbnailScale = imageRequest.thumbnailScale;
        // Applied only for positive values; zero or a negative value leaves the builder unchanged.
        if (thumbnailScale > 0) {
            requestBuilder = (l_2) requestBuilder.b(thumbnailScale);
        }
        int transformType = imageRequest.transformType;
        if (transformType > 0) {
            requestBuilder = (l_2) requestBuilder.a(transformType);
        }
        int overrideWidth = imageRequest.overrideWidth;
        // The override applies only when both sides are nonzero.
        if (overrideWidth != 0) {
            int overrideHeight = imageRequest.overrideHeight;
            if (overrideHeight != 0) {
                requestBuilder = (l_2) requestBuilder.b(overrideWidth, overrideHeight);
            }
        }
        requestBuilder.a(imageRequest.target);
    }

    public void clearDiskCache() {
        try {
            // On the main thread, the cache work moves to a new thread; on other threads it runs
            // inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearTask(this)).start();
            } else {
                g.c.a.b_2.a(DensityUtil.appContext).a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the size cannot be read.
     */
    public final long getCacheSize(Context context) {
        try {
            return DensityUtil.getFolderSize(g.c.a.b_2.b(context));
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
