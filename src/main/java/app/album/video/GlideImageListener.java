/*
 * Glide request listener for a preview fragment. When an image load ends, whether it succeeded or
 * failed, it hides the fragment's loading view. If the shown item is a video, it also reveals the
 * play button, so a video can be played even when its preview image fails.
 */
package app.album.video;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideImageListener implements RequestListener<Drawable> {
    public final PhotoPreviewFragment holder;

    public GlideImageListener(PhotoPreviewFragment holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PhotoPreviewFragment.getLoadingView(this.holder).setVisibility(View.GONE);
        if (PhotoPreviewFragment.getPhotoInfo(this.holder).isVideo()) {
            PhotoPreviewFragment.getPlayButton(this.holder).setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide go on and deliver the drawable to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        PhotoPreviewFragment.getLoadingView(this.holder).setVisibility(View.GONE);
        if (PhotoPreviewFragment.getPhotoInfo(this.holder).isVideo()) {
            PhotoPreviewFragment.getPlayButton(this.holder).setVisibility(View.VISIBLE);
        }
        // Returning false leaves the failure handling to Glide's target as usual.
        return false;
    }
}
