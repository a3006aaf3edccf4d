/*
 * Long-press handler for one image browser page that asks the activity to download the photo at
 * its fixed position.
 */
package app.bask.imagevideo;

import android.view.View;

import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

public class PhotoLongClickListener implements View.OnLongClickListener {
    public final ImageBrowserActivity.ImageBrowserAdapter pagerAdapter;
    public final int position;

    public PhotoLongClickListener(ImageBrowserActivity.ImageBrowserAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageBrowserActivity.downloadFromActivity(pagerAdapter.activity, ImageBrowserActivity.getPhotoInfos(pagerAdapter.activity).get(position).getPhotoPath());
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
}
