/*
 * Glide request listener that hides a loading view once an image request ends, whether the image
 * loaded or failed.
 */
package app.bask.imagevideo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.privinia.client.android.library.LoadingView;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LoadingHideListener implements RequestListener {

    public final LoadingView loadingView;

    public LoadingHideListener(ImageBrowserActivity.ImageBrowserAdapter adapter, LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Returning false from both callbacks leaves Glide to go on and deliver the result or the
        // failure to the target as usual.
        loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Failure hides the spinner too, so it never stays on screen after a request ends.
        loadingView.setVisibility(View.GONE);
        return false;
    }
}
