package app.album.video;

import android.graphics.drawable.Drawable;
import android.view.View;

import g.c.a.c.a_2;
import g.c.a.c.b.A;
import g.c.a.g.a.i_2;
import g.c.a.g.e_2;

/**
 * Hides the loading view whether the load succeeds or fails, and shows the play button for videos;
 * returning false lets Glide go on with its default handling.
 */
public class GlideImageListener implements e_2<Drawable> {
    public final PhotoPreviewFragment holder;

    public GlideImageListener(PhotoPreviewFragment holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(Drawable resource, Object model, i_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        PhotoPreviewFragment.getLoadingView(this.holder).setVisibility(View.GONE);
        if (PhotoPreviewFragment.getPhotoInfo(this.holder).isVideo()) {
            PhotoPreviewFragment.getPlayButton(this.holder).setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean a(A e, Object model, i_2<Drawable> target, boolean isFirstResource) {
        PhotoPreviewFragment.getLoadingView(this.holder).setVisibility(View.GONE);
        if (PhotoPreviewFragment.getPhotoInfo(this.holder).isVideo()) {
            PhotoPreviewFragment.getPlayButton(this.holder).setVisibility(View.VISIBLE);
        }
        return false;
    }
}
