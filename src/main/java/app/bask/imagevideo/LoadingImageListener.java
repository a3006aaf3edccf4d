/*
 * Glide listener for a video page's picture. On success it hides the loading view and fills the
 * tags. On failure it hides the loading view and shows a default image.
 */
package app.bask.imagevideo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.privinia.zzkit.base.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LoadingImageListener implements RequestListener {
    public final VideoPageFragment host;

    public LoadingImageListener(VideoPageFragment host) {
        this.host = host;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // 加载完成
        VideoPageFragment.loadingViewOf(host).setVisibility(View.GONE);
        // Tags are filled only on success, so a failed load leaves them unfilled.
        VideoPageFragment.fillTags(host);
        // Returning false in both callbacks lets Glide go on to notify the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        VideoPageFragment.loadingViewOf(host).setVisibility(View.GONE);
        VideoPageFragment.picViewOf(host).setImageResource(R.drawable.loading_image_default);
        return false;
    }
}
